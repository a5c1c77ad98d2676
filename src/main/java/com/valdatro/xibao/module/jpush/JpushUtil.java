/*
 * Removes every notification this app has posted to the status bar. The class has only static
 * helpers and a private constructor, so it cannot be instantiated.
 */
package com.valdatro.xibao.module.jpush;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 推送通知的工具。
 */
public class JpushUtil {

    private JpushUtil() {
    }

    /** 清掉本应用在通知栏上的全部通知。 */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and then nothing is cancelled.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
