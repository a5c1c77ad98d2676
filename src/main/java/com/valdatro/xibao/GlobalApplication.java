/*
 * Sets up the Android application object once at process start. onCreate publishes this instance
 * through getInstance, copies the screen pixel size into AppConfig and registers a lifecycle
 * callback that counts started activities. It then starts the push SDK. isForeground answers from
 * that counter, and DisplayUtils.isRunning reads it.
 */
package com.valdatro.xibao;

import com.valdatro.xibao.common.MApplication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.valdatro.xibao.config.AppConfig;
import com.valdatro.xibao.module.CommonStaticUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用对象：记下自身供各处取用，启动时记录屏幕尺寸、初始化推送，并记录当前可见的页面数
 * （用来判断应用是否在前台）。
 */
public class GlobalApplication extends MApplication {

    /**
     * Stays null until onCreate runs, so callers such as DisplayUtils.isRunning must handle null.
     */
    private static GlobalApplication instance;

    /** 已 onStart 而未 onStop 的页面数。 */
    private int startedActivities = 0;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The size is read once here, so AppConfig keeps the dimensions the display reported at
        // process start.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConfig.SCREEN_WIDTH = metrics.widthPixels;
        AppConfig.SCREEN_HEIGHT = metrics.heightPixels;

        // The callback is registered in Application.onCreate, before any activity starts, so every
        // start and stop is counted from the first page on.
        registerActivityLifecycleCallbacks(new ForegroundCounter());

        initPush();
    }

    /** 初始化推送服务，并准备设置推送标签的 Handler。 */
    private void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The shared push Handler is created only after the SDK has been initialised on the line
        // above.
        CommonStaticUtil.mHandler = CommonStaticUtil.newPushHandler();
    }

    /** 是否有页面处于可见状态（应用在前台）。 */
    public boolean isForeground() {
        return startedActivities > 0;
    }

    private class ForegroundCounter implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Lifecycle callbacks run on the main thread, so the counter needs no locking. When
            // page A opens page B, B starts (count 2) before A stops (count 1), so the count never
            // drops to 0 during in-app navigation.
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count at zero or above even if a stop arrives without a matching
            // counted start.
            if (startedActivities > 0) {
                startedActivities--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
