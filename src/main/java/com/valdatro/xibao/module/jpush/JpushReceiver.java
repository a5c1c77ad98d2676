package com.valdatro.xibao.module.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.DisplayUtils;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.common.view.dialog.MyDialog;
import com.valdatro.xibao.config.AppConfig;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.JpushEntity;
import com.valdatro.xibao.module.entity.OrderStoreSunEnum;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.module.news.activity.OrderServiceStoreActivity;
import com.valdatro.xibao.module.news.activity.OrderServiceStoreListActivity;
import com.valdatro.xibao.module.news.activity.OrderStoreOnLineActivity;
import com.valdatro.xibao.module.news.activity.PerFormanceAndPlanCompanyActivity;
import com.valdatro.xibao.module.news.activity.StatesStoreListActivity;
import com.valdatro.xibao.module.news.activity.UnAssignCustomListActivity;
import com.valdatro.xibao.module.news.scheduleactivity.NewsAddScheduleActivity;
import com.valdatro.xibao.module.workbench.activity.ActivatCycleActivity;
import com.valdatro.xibao.module.workbench.activity.OrderDetailActivity;
import com.valdatro.xibao.module.workbench.activity.OrdersListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.BossReportStoreActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StoreDailyListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StoreReportDetailActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.SaleLogOrderActivity;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.valdatro.xibao.wxapi.WebEntryActivity;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * 极光推送接收器
 */
public class JpushReceiver extends BroadcastReceiver {

    /**
     * Set on every broadcast in onReceive and used only there to obtain userDao.
     */
    private DatabaseHelper dbHelper;
    /**
     * Kept as a field rather than a local because the logout dialog's click listener later deletes
     * all user rows through it.
     */
    private Dao<User, String> userDao;  //本地当前用户信息
    /**
     * Static so the value outlives each receiver instance: while a logout dialog is showing,
     * later loginOut pushes in the same process skip the dialog. The again button sets it
     * back to true.
     */
    private static boolean flag = true;
    /**
     * First row of the user table, assigned in onReceive only when first-time-use is false and
     * that row has a non-empty id. The notification-opened branches read its role key, ids, store,
     * company and names from here.
     */
    private User user;
    /**
     * Held as a field so the again button's listener, created inside createDialog, can dismiss the
     * same dialog it belongs to.
     */
    private MyDialog builder = null;

    /**
     * 接收极光推送广播
     */
    @Override
    public void onReceive(final Context context, Intent intent) {

        // The default of true applies when the key has never been written, so on a fresh install
        // the user query below is skipped and user stays unset for this broadcast.
        boolean isFirst = SharedPreferencesUtils.getInstance().getBoolean("first-time-use", true);

        try {
            // Opens the helper for the database named xibao at version 1; a failure here or in
            // getDao lands in the SQLException catch below.
            dbHelper = DatabaseHelper.gainInstance(context, "xibao", 1);
            userDao = dbHelper.getDao(User.class);  //获取userdao
            // The user lookup happens only after first use (MainActivity clears first-time-use
            // when the app is first opened).
            if (!isFirst) {      //不是第一次使用
                //查询当前用户信息,没有有效用户时跳转登录页
                if (userDao != null) {
                    // The query builder has no where clause, so every stored user row is returned
                    // and only index 0 is used.
                    List<User> loginUser = userDao.queryBuilder().query();
                    // Any of three cases sends the app to login: a null list, an empty list, or a
                    // first row with an empty id. The return means none of the extras or actions
                    // below are handled, so an opened notification is then not reported to JPush
                    // either.
                    if (loginUser == null || loginUser.size() == 0 || StringUtils.isEmpty(loginUser.get(0).getId())) {
                        Intent openActivity = new Intent(context, LoginNewsActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openActivity);
                        return;
                    }
                    // Reached only when the check above passed, so the stored user has a non-empty
                    // id.
                    user = loginUser.get(0);
                }
            }
        } catch (SQLException e) {
            // A database error is treated the same as having no logged-in user: open login with a
            // new task and drop the broadcast.
            e.printStackTrace();
            Intent openActivity = new Intent(context, LoginNewsActivity.class);
            openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openActivity);
            return;
        }
        Bundle bundle = intent.getExtras();
        // The title is only logged; nothing else in this method reads it.
        if (bundle.containsKey(JPushInterface.EXTRA_TITLE)) {
            String titleString = bundle.getString(JPushInterface.EXTRA_TITLE);
            Log.e("titleString", titleString);
        }
        // 自定义参数，key是自己定义的
        if (bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {
            // Diagnostic log of the package name and its code and resource paths; it has no effect
            // on the flow.
            Log.e("context_name---->", context.getPackageName() + "/" + context.getPackageCodePath() + "/" + context.getPackageResourcePath());
            String extrasString = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e("extrasString", extrasString);
            if (!StringUtils.isEmpty(extrasString)) {
                // The extras are expected to be a JSON object whose string field key selects the
                // handling here and in the routing below.
                JSONObject object = JSON.parseObject(extrasString);
                if (!StringUtils.isEmpty(object.getString("key"))) {
                    // This check runs before the action dispatch below, so any broadcast whose
                    // extras carry key loginOut can raise the dialog, whatever its action. The
                    // flag is cleared only while the logout dialog is showing.
                    if (object.getString("key").equals("loginOut") && flag) {
                        // loginOut may clear flag, so further loginOut pushes in this process skip
                        // the dialog until its button is pressed.
                        loginOut(context, bundle);
                    }
                    // 经销堂数据回调
                    if (object.getString("key").equals(JumpParametersUtil.JINGXT.getCode())) {
                        // Sends the main-screen broadcast only when the push also carries alert
                        // text.
                        processMainMessage(context, bundle);
                        // Marks that a JINGXT push arrived; the JINGXT branch of the
                        // opened-notification routing sets it back to false.
                        SharedPreferencesUtils.getInstance().putBoolean("jpush_extras_main", true);//经销堂数据
                    }
                    // Set for any extras with a non-empty key, whatever the action; the
                    // opened-notification path resets it to false for every key except the logout
                    // key.
                    SharedPreferencesUtils.getInstance().putBoolean("jpush_extras", true);
                }
            }
        }
        // Content type and message id are only logged here; the message id is read again when
        // reporting an opened notification.
        if (bundle.containsKey(JPushInterface.EXTRA_CONTENT_TYPE)) {
            String typeString = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            Log.e("typeString", typeString);
        }
        // id 消息
        if (bundle.containsKey(JPushInterface.EXTRA_MSG_ID)) {
            String msgIdString = bundle.getString(JPushInterface.EXTRA_MSG_ID);
            Log.e("msgIdString", msgIdString);
        }

        // The action branches are exclusive, so each broadcast runs at most one of them after the
        // common extras handling above.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration id is only logged.
            String registrationIdString = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.e("registrationIdString", registrationIdString);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Prints the message body before the containsKey check; the logged copy below is read
            // only when the key is present.
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            if (bundle.containsKey(JPushInterface.EXTRA_MESSAGE)) {
                String messageString = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                Log.e("messageString", messageString);
            }


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了通知");

            //收到了通知
            String notificationTileString = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String alertString = bundle.getString(JPushInterface.EXTRA_ALERT);
            // Bundle.getInt returns 0 when the id is absent, so the log can show 0.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            // 自定义参数，key是自己定义的
            if (DisplayUtils.isRunning(context)) {
                if (!StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    JSONObject object = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    if (!StringUtils.isEmpty(object.getString("key"))) {
                        // 登出时清除所有通知
                        if (object.getString("key").equals("loginOut")) {
                            JpushUtil.clearAllNotifications(context);
                        }
                    }
                }
            }
            Log.e("自定义数据---》", notificationTileString + "/" + alertString + "/" + notificationId);
            // Called for every received notification whatever its key; processCustomMessage itself
            // skips pushes without alert text.
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");
            // 自定义参数，key是自己定义的
            if (!StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                // The extras are parsed again from the bundle; every routing branch compares key
                // against a JumpParametersUtil code and at most one of them matches.
                JSONObject object = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                if (!StringUtils.isEmpty(object.getString("key"))) {
                    if (object.getString("key").equals(JumpParametersUtil.LOGINOUT.getCode())) {
                        // 账号登出等信息跳转登陆页
                            if (!DisplayUtils.isRunning(context)) {
                                Intent intent1 = new Intent(context, LoginNewsActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            }
                    } else if (object.getString("key").equals(JumpParametersUtil.NEWORDER.getCode())){
                        // 订单派发
                        Intent open = new Intent(context, OrderDetailActivity.class);
                        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundles = new Bundle();
                        bundles.putString("code", object.getString("orderId"));
                        bundles.putString("order_type", OrderTypeEnum.MYORDER.getCode());
                        bundles.putString("rolekey", user.getRoleKey());
                        // The backstage extra marks that the app was not running when the
                        // notification was opened; most branches below add it the same way.
                        if (!DisplayUtils.isRunning(context)) {//是否再前台
                            bundles.putString("backstage", "backstage");
                        }
                        open.putExtras(bundles);
                        context.startActivity(open);
                    } else if (object.getString("key").equals(JumpParametersUtil.CANCELORDER.getCode())){
                        // 取消订单
                        Intent open = new Intent(context, OrderDetailActivity.class);
                        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundles = new Bundle();
                        bundles.putString("code", object.getString("orderId"));
                        bundles.putString("order_type", OrderTypeEnum.MYORDER.getCode());
                        bundles.putString("rolekey", user.getRoleKey());
                        if (!DisplayUtils.isRunning(context)) {//是否再前台
                            bundles.putString("backstage", "backstage");
                        }
                        open.putExtras(bundles);
                        context.startActivity(open);
                    } else if (object.getString("key").equals(JumpParametersUtil.REMIND.getCode())) {
                        // 跳转客户提醒列表
                        Intent openActivity = new Intent(context, OrdersListActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("order_type", OrderTypeEnum.REMINDORDER.getCode());
                        bundle1.putString("user_id", user.getId());
                        /*判断应用是前台还是后台*/
                        if (!DisplayUtils.isRunning(context)) {
                            bundle1.putString("backstage", "backstage");
                        }
                        openActivity.putExtras(bundle1);
                        context.startActivity(openActivity);
                    } else if (object.getString("key").equals(JumpParametersUtil.REVISIT.getCode())) {
                        // 跳转客户回访列表
                        Intent openActivity = new Intent(context, OrdersListActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("order_type", OrderTypeEnum.REVISITORDER.getCode());
                        bundle1.putString("user_id", user.getId());
                        if (!DisplayUtils.isRunning(context)) {
                            bundle1.putString("backstage", "backstage");
                        }
                        openActivity.putExtras(bundle1);
                        context.startActivity(openActivity);
                    } else if (object.getString("key").equals(JumpParametersUtil.NURSING.getCode())) {
                        // Nursing pushes open the service order list and, unlike the reminder and
                        // revisit branches, also pass the role key.
                        Intent openActivity = new Intent(context, OrdersListActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("order_type", OrderTypeEnum.SERVICEORDER.getCode());
                        bundle1.putString("user_id", user.getId());
                        bundle1.putString("rolekey", user.getRoleKey());
                        if (!DisplayUtils.isRunning(context)) {
                            bundle1.putString("backstage", "backstage");
                        }
                        openActivity.putExtras(bundle1);
                        context.startActivity(openActivity);
                    } else if (object.getString("key").equals(JumpParametersUtil.ACTIVE.getCode())) {
                        // 跳转周期激活列表
                        Intent open = new Intent(context, ActivatCycleActivity.class);
                        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 判断应用是前台还是后台
                        if (!DisplayUtils.isRunning(context)) {
                            open.putExtra("backstage", "backstage");
                        }

                        context.startActivity(open);
                    } else if (object.getString("key").equals(JumpParametersUtil.ORDERNOTE.getCode())) {
                        // 订单备注
                        Intent openActivity = new Intent(context, OrdersListActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("order_type", OrderTypeEnum.UNREMARK.getCode());
                        bundle1.putString("user_id", user.getId());
                        // The accountname extra is filled from getUsername, not from
                        // getAccountname as in the JINGXT branch.
                        bundle1.putString("accountname", user.getUsername());
                        if (!DisplayUtils.isRunning(context)) {
                            bundle1.putString("backstage", "backstage");
                        }
                        openActivity.putExtras(bundle1);
                        context.startActivity(openActivity);
                    } else if (object.getString("key").equals(JumpParametersUtil.SALELOGCONFIRM.getCode())) {
                        // 销售日志确认
                        Intent openActivity = new Intent(context, SaleLogOrderActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("rolekey", user.getRoleKey());
                        bundle1.putString("store_id", user.getStore_id());
                        // The adviser filter is added only for the consultant role; other roles
                        // get just the role key and store id.
                        if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
                            bundle1.putString("adviser_id", user.getId());
                        }
                        if (!DisplayUtils.isRunning(context)) {
                            bundle1.putString("backstage", "backstage");
                        }
                        // The type and order values are passed as these literal strings.
                        bundle1.putString("type", "comfirm");
                        bundle1.putString("title", "确认销售日志");
                        bundle1.putString("order", "comfirm");
                        openActivity.putExtras(bundle1);
                        context.startActivity(openActivity);
                    }else if (object.getString("key").equals(JumpParametersUtil.SALELOGREJECT.getCode())){
                        // 销售日志驳回
                        Intent open = new Intent(context, SaleLogOrderActivity.class);
                        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundles = new Bundle();
                        bundles.putString("customer_id", object.getString("customerId"));
                        bundles.putString("title", object.getString("customerName")+"的"+"销售日志");
                        bundles.putString("order_id", "0");
                        bundles.putString("order", "customerDetil");
                        if (!DisplayUtils.isRunning(context)) {
                            bundles.putString("backstage", "backstage");
                        }
                        open.putExtras(bundles);
                        context.startActivity(open);
                    }else if (object.getString("key").equals(JumpParametersUtil.DISTRIBUTE.getCode())){
                        // 分配顾问客户列表
                        Intent openActivity = new Intent(context, UnAssignCustomListActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("rolekey", user.getRoleKey());
                        bundle1.putString("user_id", user.getId());
                        bundle1.putString("company_id", user.getCompany_id());
                        bundle1.putString("store_id", user.getStore_id());
                        if (!DisplayUtils.isRunning(context)) {
                            bundle1.putString("backstage", "backstage");
                        }
                        openActivity.putExtras(bundle1);
                        context.startActivity(openActivity);
                    } else if (object.getString("key").equals(JumpParametersUtil.SCHEDULE.getCode())){
                        // 日程回调页面
                        Intent open = new Intent(context, NewsAddScheduleActivity.class);
                        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundles = new Bundle();
                        // The id comes from the push field Id with a capital I; concatenating with
                        // an empty string turns a missing value into the text null.
                        bundles.putString("id", "" + object.getString("Id"));
                        bundles.putString("categoryId", object.getString("categoryId"));
                        bundles.putString("messageId", object.getString("messageId"));
                        // The right-hand button label and title are fixed strings passed to the
                        // schedule screen.
                        bundles.putString("btnRightName", "编辑");

                        bundles.putString("title", "日程");
                        if (!DisplayUtils.isRunning(context)) {//是否再前台
                            bundles.putString("backstage", "backstage");
                        }
                        open.putExtras(bundles);
                        context.startActivity(open);
                    } else if (object.getString("key").equals(JumpParametersUtil.JINGXT.getCode())){
                        // 行业推荐打开经销堂
                        Intent open = new Intent(context, WebEntryActivity.class);
                        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundles = new Bundle();
                        // The path is built from articleId, for example articleId 42 gives
                        // /school/detail2?id=42; in home mode (app not running, extra home
                        // instead of backstage) the screen reads articleId itself.
                        bundles.putString("url", "/school/detail2?id=" + object.getString("articleId"));
                        bundles.putString("articleId", object.getString("articleId"));
                        // The account extra comes from the user's account name; role key is passed
                        // as well.
                        bundles.putString("account", user.getAccountname());
                        bundles.putString("rolekey", user.getRoleKey());
                        if (!DisplayUtils.isRunning(context))
                            bundles.putString("home", "home");

                        open.putExtras(bundles);
                        context.startActivity(open);
                        // Clears the marker that the JINGXT extras handling set to true when the
                        // push arrived.
                        SharedPreferencesUtils.getInstance().putBoolean("jpush_extras_main", false);//经销堂数据
                    } else if (object.getString("key").equals(JumpParametersUtil.ONLINE.getCode())){
                        // 跳转门店列表
                        Intent open = new Intent(context, StatesStoreListActivity.class);
                        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle b = new Bundle();
                        b.putString("company_id", user.getCompany_id());
                        b.putString("uid", user.getId());
                        b.putString("store_id", user.getStore_id());
                        b.putString("day", DateTimeUtils.getCurrentMonthforDay());
                        b.putString("store_name", user.getStore_name());
                        // storeName is a marker whose value is the same literal as its key;
                        // month_total in the pending-orders branch is passed the same way.
                        b.putString("storeName", "storeName");
                        if (!DisplayUtils.isRunning(context))
                            b.putString("backstage", "backstage");
                        open.putExtras(b);
                        context.startActivity(open);

                    } else if (object.getString("key").equals(JumpParametersUtil.NEWORDERS.getCode())){
                        // 待派发订单

                        Intent openActivity = new Intent(context, OrderServiceStoreListActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("order_type", OrderTypeEnum.NEWORDER.getCode());
                        bundle1.putString("user_id", user.getId());
                        bundle1.putString("store_id", user.getStore_id());
                        bundle1.putString("store_name", user.getStore_name());
                        bundle1.putString("rolekey", user.getRoleKey());
                        bundle1.putString("month_total", "month_total");
                        if (!DisplayUtils.isRunning(context))//是否再前台
                            bundle1.putString("backstage", "backstage");
                        openActivity.putExtras(bundle1);
                        context.startActivity(openActivity);
                    } else if (object.getString("key").equals(JumpParametersUtil.NEWORDERRO.getCode())) {
                        // 待处理订单
                        Intent openActivity = new Intent(context, OrderServiceStoreActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("order_type", OrderTypeEnum.NEWORDER.getCode());
                        bundle1.putString("user_id", user.getId());
                        bundle1.putString("rolekey", user.getRoleKey());
                        if (!DisplayUtils.isRunning(context))
                            bundle1.putString("backstage", "backstage");
                        openActivity.putExtras(bundle1);
                        context.startActivity(openActivity);

                    } else if (object.getString("key").equals(JumpParametersUtil.TARGET.getCode())){
                        // 目标未达成
                        Intent openActivity = new Intent(context, PerFormanceAndPlanCompanyActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        openActivity.putExtra("jpush", "jpush");
                        if (!DisplayUtils.isRunning(context))
                            openActivity.putExtra("backstage", "backstage");

                        context.startActivity(openActivity);

                    } else if (object.getString("key").equals(JumpParametersUtil.NOORDER.getCode())){
                        // 零订单服务详情
                        Intent openActivity = new Intent(context, OrderStoreOnLineActivity.class);
                        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle b = new Bundle();
                        b.putString("type", OrderStoreSunEnum.ZEROORDERTYPE.getCode());

                        if (!DisplayUtils.isRunning(context))
                            b.putString("backstage", "backstage");

                        openActivity.putExtras(b);
                        context.startActivity(openActivity);
                    } else if (object.getString("key").equals(JumpParametersUtil.DAILYRO.getCode())) {
                        // 日报提醒,大区经理跳转门店日报列表,其他角色跳转门店报表
                        Intent intent1 = null;
                        // The same bundle feeds both targets below, so both receive store id, role
                        // key, company id and user id.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("storeid", user.getStore_id());
                        bundle1.putString("role_key", user.getRoleKey());
                        bundle1.putString("company_id", user.getCompany_id());
                        bundle1.putString("uid", user.getId());

                        if (!DisplayUtils.isRunning(context))
                            bundle1.putString("backstage", "backstage");
                        // The constant is on the left, so a user whose role key is the area
                        // manager code gets StoreDailyListActivity and every other role key gets
                        // BossReportStoreActivity.
                        if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())) {
                            intent1 = new Intent(context, StoreDailyListActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtras(bundle1);
                            context.startActivity(intent1);
                        } else {
                            intent1 = new Intent(context, BossReportStoreActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtras(bundle1);
                            context.startActivity(intent1);
                        }

                    } else if (object.getString("key").equals(JumpParametersUtil.DAILYS.getCode())) {
                        // 日报--查看日志
                        Bundle b = new Bundle();
                        b.putString("store_id", user.getStore_id());
                        b.putString("store_name", user.getStore_name());
                        // The date is today's date formatted as yyyy-MM-dd, so the report detail
                        // opens on the current day.
                        b.putString("date", DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));

                        if (!DisplayUtils.isRunning(context)) {
                            b.putString("backstage", "backstage");
                        }
                        Intent intent1 = new Intent(context, StoreReportDetailActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtras(b);
                        context.startActivity(intent1);
                    }
                    // Runs after the routing above for every key except the logout key, even keys
                    // that matched no branch.
                    if (!object.getString("key").equals(JumpParametersUtil.LOGINOUT.getCode())){
                        // msgId不为空的时候,调用接口修改推送消息
                        if (!StringUtils.isEmpty(object.getString("messageId"))) {
                            // With neither Id nor articleId, both param1 and key go as null, so
                            // the entity carries only the message id.
                            if (StringUtils.isEmpty(object.getString("Id")) && StringUtils.isEmpty(object.getString("articleId"))) {
                                updateJpushid(context, object.getString("messageId"), null, null);
                            } else {
                                String parm1 = "";
                                // Id wins over articleId: for messageId m1, Id empty and articleId
                                // 42, the call becomes updateJpushid with m1, 42 and the push's
                                // key.
                                if (!StringUtils.isEmpty(object.getString("Id"))) {
                                    parm1 = object.getString("Id");
                                } else if (!StringUtils.isEmpty(object.getString("articleId"))) {
                                    parm1 = object.getString("articleId");
                                }
                                updateJpushid(context, object.getString("messageId"), parm1, object.getString("key"));
                            }
                        }
                        // Resets the marker that the extras handling set to true when this push
                        // arrived.
                        SharedPreferencesUtils.getInstance().putBoolean("jpush_extras", false);//状态恢复false
                    }
                }
            }

            // Reports the open to JPush for every opened notification, after routing and whatever
            // the key, using the message id read from the bundle.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // 连接改变
            intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            //读取附加字段及[File]、[htmlPath]、[htmlResources]
            if (bundle.containsKey(JPushInterface.EXTRA_EXTRA))
                intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (bundle.containsKey(JPushInterface.EXTRA_RICHPUSH_FILE_PATH))
                bundle.getString(JPushInterface.EXTRA_RICHPUSH_FILE_PATH);
            if (bundle.containsKey(JPushInterface.EXTRA_RICHPUSH_HTML_PATH))
                bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH);
            if (bundle.containsKey(JPushInterface.EXTRA_RICHPUSH_HTML_RES)) {
                String fileImageStr = bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_RES);
                fileImageStr.split(",");
            }

        } else {
            // Any other action is only logged at debug level.
            Log.d("其它的action行为", "Unhandled intent - " + intent.getAction());
        }

    }

    // send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // Relays a received notification inside the app: only when alert text is present, it sends
        // a broadcast with the action com.valdatro.xibao.permission.JPUSH_MESSAGE carrying that
        // text under msgIdString.
        try {
            if (!StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_ALERT)))
            {
                Intent msgIntent = new Intent("com.valdatro.xibao.permission.JPUSH_MESSAGE");
                msgIntent.putExtra("msgIdString", bundle.getString(JPushInterface.EXTRA_ALERT));
                context.sendBroadcast(msgIntent);
            }

        } catch (Exception e) {
            // Any exception while building or sending the broadcast is printed and swallowed, so
            // onReceive continues.
            e.printStackTrace();
        }
    }
    /*
     *经销堂
     * */

    private void processMainMessage(Context context, Bundle bundle) {
        // Sends a broadcast with the action com.valdatro.xibao.MainActivity and no extras, but
        // only when the push has alert text; exceptions are printed and swallowed.
        try {
            if (!StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_ALERT)))
            {
                Intent msgIntent = new Intent("com.valdatro.xibao.MainActivity");
                context.sendBroadcast(msgIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Shows the logout dialog only while the app is running; when it is not, nothing happens here
     * and flag is left unchanged.
     */
    private void loginOut(Context context, Bundle bundle) {
        //运行判断
        Log.e("运行状态----》", DisplayUtils.isRunning(context) + "");
        if (DisplayUtils.isRunning(context)) {
            // From Android M on, a system alert window needs the overlay permission, so the dialog
            // is created only when Settings.canDrawOverlays allows it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    createDialog(context);
                } else {
                    // Without the permission, the overlay settings page for this package opens
                    // with a toast instead; flag stays true, so the next loginOut push tries
                    // again.
                    Intent intent = new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    Toast.makeText(context, "请允许喜报该项功能", Toast.LENGTH_LONG).show();
                }
            } else {
                // Below Android M no runtime overlay check is made and the dialog is created
                // directly.
                createDialog(context);
            }
        }
    }

    /**
     * Builds the logout dialog from popuplayout1 and lets its again button clear the stored user
     * and open login.
     */
    private void createDialog(final Context context) {
        Log.e("dialog--->", "dialog");
        View popupView = LayoutInflater.from(context).inflate(R.layout.popuplayout1, null);
        TextView again = (TextView) popupView.findViewById(R.id.again);

        //得到宽度
        int scrWidth = AppConfig.SCREEN_WIDTH;
        // Integer arithmetic: a screen width of 1080 gives 1080 * 4 / 5 = 864 pixels; the multiply
        // comes first so the fraction is not truncated to zero.
        int width = scrWidth * 4 / 5; //宽度为屏幕的4/5

        builder = new MyDialog(context,
                width, 0,
                popupView,
                R.style.dialog);
        // The system alert window type lets a receiver, which has no activity window, show the
        // dialog over whatever is on screen.
        builder.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Back and outside taps cannot dismiss it, so the again button is the only way out and the
        // only place flag returns to true.
        builder.setCancelable(false);
        builder.show();
        // Cleared after show, so while the dialog is up, later loginOut pushes fail the flag check
        // in onReceive.
        flag = false;
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                flag = true;
                // If the user rows cannot be deleted, the catch opens the login screen and returns.
                if (userDao != null) {
                    try {
                        // Deletes every row of the user table, so the next broadcast's lookup
                        // finds no user and redirects to login.
                        userDao.deleteBuilder().delete();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        Intent intent1 = new Intent(context, LoginNewsActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        return;
                    }
                }
                // Otherwise the login screen opens here.
                Intent intent = new Intent(context, LoginNewsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    //跳转主页
    private void JumpMainActivity(Context context) {
        Intent open = new Intent(context, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }


    /**
     * 修改推送信息
     *
     * @param context
     */
    private void updateJpushid(final Context context, String id, String param1, String key) {
        // Builds the request entity and posts it through HttpClient.updateJpushId; param1 is set
        // only when non-empty, and id is set as given.
        JpushEntity entity = new JpushEntity();
        if (!StringUtils.isEmpty(param1)) {
            entity.setParm1(param1);
        }
        if (!StringUtils.isEmpty("key")) {
            entity.setKey(key);
        }
        entity.setId(id);
        if (!StringUtils.isEmpty("" + entity.getId())) {
            HttpClient.updateJpushId(entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    Log.i("updateJpushId", "成功返回数据:" + response);
                    JSONObject object = JSON.parseObject(response);
                    // Status 0 is success and needs no action; status 1000 shows a short failure
                    // toast; any other status is only logged.
                    if ("0".equals(object.getString("status"))) {//获取成功
                    } else if ("1000".equals(object.getString("status"))) {
                        Toast.makeText(context, "请求数据失败!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("getPrictureTAG", "获取数据失败:" + response);

                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    Log.i("updateJpushId", "失败返回数据:" + request.toString());
                }
            }, context);
        } else {
            // The toast is shown on the receiver's context when no request is sent.
            Toast.makeText(context, "缺少请求[id]", Toast.LENGTH_SHORT).show();
        }
    }
}
