/*
 * Stand-in for cn.jpush.android.api.TagAliasCallback of the JPush Android SDK (no registry serves
 * it): the result callback of JPushInterface.setAliasAndTags. Needed because the helper-written
 * module.CommonStaticUtil calls setAliasAndTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** responseCode 0 means success. */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
