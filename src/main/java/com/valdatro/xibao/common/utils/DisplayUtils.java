/*
 * Static helpers for screen width and foreground checks. isRunning prefers the visible-page count
 * kept by GlobalApplication and falls back to the system process list only when no application
 * instance exists yet.
 */
package com.valdatro.xibao.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.valdatro.xibao.GlobalApplication;

import java.util.List;

/**
 * 屏幕与前后台相关的工具。
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /** 屏幕宽度（像素）。 */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用是否在前台（有页面处于可见状态）。由 GlobalApplication 记录的可见页面数判断；
     * 应用对象还没有时，看系统报告的本进程重要性。
     */
    public static boolean isRunning(Context context) {
        GlobalApplication application = GlobalApplication.getInstance();
        // Once the application has been created, its counter answers and the system is not
        // queried.
        if (application != null) {
            return application.isForeground();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package counts, so the app's other processes are
            // ignored.
            if (packageName.equals(info.processName)) {
                // Only IMPORTANCE_FOREGROUND counts, so a process the system reports as merely
                // visible is treated as not running in front.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
