/*
 * Shares two static helpers: a main-thread Handler that turns MSG_SET_TAGS and MSG_CLEAR_TAGS
 * messages into JPush setAliasAndTags calls, and a check of an account name against five string
 * resources. Both look up GlobalApplication.getInstance() when used and give up when it is null.
 * Every JPush result goes to the log through LOG_RESULT.
 */
package com.valdatro.xibao.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valdatro.xibao.GlobalApplication;
import com.valdatro.xibao.R;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 各页面共用的静态工具：体验账号的判断，以及设置推送标签的 Handler。
 */
public class CommonStaticUtil {

    private static final String TAG = "CommonStaticUtil";

    /** 消息：设置推送标签，obj 为标签集合（Set&lt;String&gt; 或其他字符串集合）。 */
    public static final int MSG_SET_TAGS = 1002;

    /** 消息：清除推送标签（退出或切换账号时），obj 不用。 */
    public static final int MSG_CLEAR_TAGS = 1003;

    /** 记录设置推送标签的结果（0 为成功）。 */
    private static final TagAliasCallback LOG_RESULT = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            Log.i(TAG, "push alias/tags result " + responseCode + ": " + alias + " " + tags);
        }
    };

    /** 设置推送标签的 Handler，在主线程处理 1002、1003 两种消息。 */
    public static Handler mHandler = newPushHandler();

    private CommonStaticUtil() {
    }

    /** 新建处理推送标签的 Handler（应用启动时重新建一个）。 */
    public static Handler newPushHandler() {
        // Bound to the main looper, so messages are handled on the main thread whatever thread
        // sends them.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Looked up per message, so a handler created before the application instance
                // exists still works once it does.
                Context context = GlobalApplication.getInstance();
                if (context == null) {
                    Log.w(TAG, "no application, push tags not set");
                    return;
                }
                switch (msg.what) {
                    case MSG_SET_TAGS:
                        // LinkedHashSet keeps the order and drops repeats, and nulls are skipped:
                        // ["a", null, "b", "a"] becomes [a, b].
                        Set<String> tags = new LinkedHashSet<String>();
                        // A null or non-Collection obj leaves the set empty, and the empty set is
                        // still sent.
                        if (msg.obj instanceof Collection) {
                            for (Object tag : (Collection<?>) msg.obj) {
                                if (tag != null) {
                                    tags.add(tag.toString());
                                }
                            }
                        }
                        Log.i(TAG, "set push tags " + tags);
                        JPushInterface.setAliasAndTags(context, null, tags, LOG_RESULT);
                        break;
                    case MSG_CLEAR_TAGS:
                        Log.i(TAG, "clear push tags");
                        // The set case passes a null alias; this one passes an empty alias
                        // together with an empty tag set.
                        JPushInterface.setAliasAndTags(context, "", new LinkedHashSet<String>(), LOG_RESULT);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 是否体验账号：账号名等于五个体验角色（老板、区域经理、店长、顾问、美容师）账号名之一。
     * 账号名取自字符串资源 experience_*_accountName。
     */
    public static boolean isExperienceAccountName(String accountName) {
        GlobalApplication application = GlobalApplication.getInstance();
        // A null name or no application gives false instead of throwing.
        if (accountName == null || application == null) {
            return false;
        }
        int[] names = {
                R.string.experience_boss_accountName,
                R.string.experience_areamanager_accountName,
                R.string.experience_storemanager_accountName,
                R.string.experience_consultant_accountName,
                R.string.experience_staff_accountName
        };
        for (int name : names) {
            // Exact, case-sensitive match against strings read on each call through the current
            // configuration.
            if (accountName.equals(application.getString(name))) {
                return true;
            }
        }
        return false;
    }
}
