package com.valdatro.xibao.config;

/**
 * 应用运行时的配置。屏幕宽高（像素）在应用启动时由 GlobalApplication 填入。
 */
public class AppConfig {

    /** 屏幕宽度（像素）。 */
    public static int SCREEN_WIDTH;

    /** 屏幕高度（像素）。 */
    public static int SCREEN_HEIGHT;

    private AppConfig() {
    }
}
