/*
 * Stand-in for cn.jpush.android.api.JPushInterface, the client of the JPush (极光推送) Android SDK,
 * which no registry serves. It holds only the constants and calls the app uses. There is no push
 * connection: the app's own receivers get the push intents (these action and extra names) that a
 * test or a run sends them. init, setDebugMode and setAliasAndTags are called by the
 * helper-written GlobalApplication and module.CommonStaticUtil, the rest by the first-commit code.
 * The registration id is a random id kept per install; stopPush, resumePush and setAliasAndTags
 * only record what they are given.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String EXTRA_RICHPUSH_FILE_PATH = "cn.jpush.android.FILE_PATH";
	public static final String EXTRA_RICHPUSH_HTML_PATH = "cn.jpush.android.HTML_PATH";
	public static final String EXTRA_RICHPUSH_HTML_RES = "cn.jpush.android.HTML_RES";

	private static final String TAG = "JPushInterface";
	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_RID = "registration_id";
	private static final String KEY_STOPPED = "stopped";
	private static final String KEY_ALIAS = "alias";
	private static final String KEY_TAGS = "tags";

	/** Starts the push client; the stand-in only makes sure the registration id exists. */
	public static void init(Context context) {
		getRegistrationID(context);
	}

	/** Debug logging of the push client; the stand-in has none. */
	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Sets the alias (null: leave unchanged) and tags (null: leave unchanged; empty: clear) that
	 * pushes can be aimed at. The stand-in keeps them and reports success (0) to the callback.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (alias != null) {
			editor.putString(KEY_ALIAS, alias);
		}
		if (tags != null) {
			editor.putStringSet(KEY_TAGS, new HashSet<String>(tags));
		}
		editor.apply();
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	/** The id this install is known by to the push service (made once, then kept). */
	public static String getRegistrationID(Context context) {
		SharedPreferences prefs = prefs(context);
		String rid = prefs.getString(KEY_RID, null);
		if (rid == null) {
			rid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_RID, rid).apply();
		}
		return rid;
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
	}

	/** Reports that the user opened a notification; with no service it is only logged. */
	public static void reportNotificationOpened(Context context, String msgId) {
		Log.i(TAG, "notification opened: " + msgId);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
