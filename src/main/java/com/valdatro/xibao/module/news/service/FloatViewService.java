/*
 * Shows a draggable floating button over other apps as an overlay window, and opens the character
 * selection screen when the button is tapped briefly. onCreate checks overlay permission on API 23
 * and above, then createFloatView adds the window and a receiver for system-dialog-close
 * broadcasts is registered. The receiver and onStartCommand both stop the service when the home
 * screen is reached, and onDestroy removes the window and unregisters the receiver. The touch
 * listener and the window share wmParams, whose x and y are rewritten on every move.
 */
package com.valdatro.xibao.module.news.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valdatro.xibao.GlobalApplication;
import com.valdatro.xibao.R;
import com.valdatro.xibao.config.AppConfig;
import com.valdatro.xibao.module.news.ueactivity.SelectCharacterActivity;

import java.util.ArrayList;
import java.util.List;

public class FloatViewService extends Service {
    private static final String TAG = "FloatViewService";
    private GlobalApplication mApplication = null;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private LinearLayout mFloatLayout;
    private ImageButton mFloatView;
    private MonitoHomeReceiver mHomeBroadcastReceiver;
    int lastX;
    int lastY;
    private long startTime = 0;
    private long endTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("FloatViewService", "onCreate");
        // Settings.canDrawOverlays exists only from API 23, so older versions skip the check and
        // create the window directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this.getApplication())) {
                createFloatView();

                //home键监听
                mHomeBroadcastReceiver = new MonitoHomeReceiver();
                IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(mHomeBroadcastReceiver, homeFilter);

            } else{
                // Opens this app's overlay permission page in a new task and stops the service;
                // nothing is drawn until the service is started again after permission is granted.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(this, "请允许喜报该项功能", Toast.LENGTH_LONG).show();
                stopSelf();   //弹出授权窗口 并 关闭该服务
            }
        } else {
            createFloatView();

            //home键监听
            mHomeBroadcastReceiver = new MonitoHomeReceiver();
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(mHomeBroadcastReceiver, homeFilter);

        }
    }


    @SuppressLint("InflateParams")
    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        // 设置window type
        String packname = this.getApplication().getPackageName();
        // The window type follows the package manager's answer for SYSTEM_ALERT_WINDOW: TYPE_TOAST
        // when granted, TYPE_PHONE otherwise.
        boolean permission = (PackageManager.PERMISSION_GRANTED == getApplication().getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packname));
        if (permission) {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 调整悬浮窗显示的停靠位置为左侧置顶
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        wmParams.x = AppConfig.SCREEN_WIDTH / 3 + AppConfig.SCREEN_WIDTH/2;
        // Together with x above, this places the button five sixths of the screen width from the
        // left and one thirteenth of the height from the top; on a 1080 by 1920 screen, x = 360 +
        // 540 = 900 and y = 1920 / 13 = 147 after integer division.
        wmParams.y = AppConfig.SCREEN_HEIGHT / 13;
        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = LayoutInflater.from(getApplication());
        // 获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.alert_window_menu, null);
        // onDestroy removes this same mFloatLayout instance, so the field must keep pointing at
        // the added view.
        mWindowManager.addView(mFloatLayout, wmParams);// 创建浮动窗口
        mFloatView = (ImageButton) mFloatLayout.findViewById(R.id.alert_window_imagebtn);

        // Measuring with UNSPECIFIED specs fills getMeasuredWidth and getMeasuredHeight before any
        // drag, so ACTION_MOVE can centre the button under the finger.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 设置监听浮动窗口的触摸移动
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            // isClick is the value onTouch returns: true consumes the gesture so the click
            // listener does not fire, and false lets the click through.
            boolean isClick;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFloatView.setBackgroundResource(R.drawable.change_character);
                        lastX = (int) event.getRawX();// 获取手指按下时的屏幕坐标，包括状态栏的位置
                        lastY = (int) event.getRawY();
                        isClick = false;
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        isClick = true;
                        // Centres the button on the raw touch point and lifts it a further 75
                        // pixels; for rawX 500 and a measured width of 120, x becomes 440.
                        wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
                        wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2 - 75;
                        mWindowManager.updateViewLayout(mFloatLayout,wmParams);// 刷新
                        break;
                    case MotionEvent.ACTION_UP:
                        mFloatView.setBackgroundResource(R.drawable.change_character);
                        endTime = System.currentTimeMillis();
                        // Only the press duration decides the result, overriding the true set by
                        // any move: a release after 80 ms gives false and the click opens the
                        // selection screen, while a release after 250 ms consumes the event.
                        if (endTime - startTime > 100.0) {
                            isClick=true;
                        } else {
                            isClick=false;
                        }
                        break;
                    default:
                        return false;
                }

                // 返回true时消费事件，不再触发点击
                return isClick;
            }

        });
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the extra
                // passes "service" under the "selectcharacter" key.
                Intent intent = new Intent(FloatViewService.this, SelectCharacterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("selectcharacter", "service");
                startActivity(intent);
            }
        });
    }


    /**
     * Reads the reason extra of ACTION_CLOSE_SYSTEM_DIALOGS: "homekey" stops the service, while
     * "recentapps" or a missing reason leaves it running.
     */
    public class MonitoHomeReceiver extends BroadcastReceiver{
        final String HOME_DIALOG_REASON = "reason";
        final String HOME_DIALOG_REASON_HOME = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) ) {
                String reason = intent.getStringExtra(HOME_DIALOG_REASON);
                if (reason != null) {
                    if (reason.equals(HOME_DIALOG_REASON_HOME)) {
                        // Home键
                        FloatViewService.this.stopSelf();
                    }
                    else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // Recent键，不做处理
                    }
                }
            }
        }
    }

    /**
     * True when the package of the single most recent running task is one of the home packages
     * from getHomes.
     */
    private boolean isHome(){
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        return getHomes().contains(rti.get(0).topActivity.getPackageName());
    }

    /**
     * Collects the package of each activity answering ACTION_MAIN with CATEGORY_HOME, so any
     * installed launcher counts as home.
     */
    private List<String> getHomes() {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for(ResolveInfo ri : resolveInfo){
            names.add(ri.activityInfo.packageName );
        }
        return names;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // Checked on every start request, so starting the service while a launcher is on top stops
        // it right after onCreate has shown the window.
        if(isHome()){
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind( Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除悬浮窗口
        if (mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
            unregisterReceiver(mHomeBroadcastReceiver);
            mHomeBroadcastReceiver = null;
        }
    }
}
