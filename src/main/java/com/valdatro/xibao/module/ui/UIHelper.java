/*
 * Turns each screen request into an explicit Intent for one activity class. show copies the Bundle
 * into the extras, adds the given flags, and adds FLAG_ACTIVITY_NEW_TASK when the caller is not an
 * Activity. showForResult starts from an Activity with no flags, so the answer comes back to that
 * Activity. showPicker copies the Bundle, adds the result code the picker should answer with and,
 * when given, the staff picker mode, then goes through showForResult. Several public methods reach
 * the same activity with different extras or result handling. The class keeps no state, so calls
 * can be made in any order.
 */
package com.valdatro.xibao.module.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valdatro.xibao.R;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.jpush.JpushListActivity;
import com.valdatro.xibao.module.news.accountActivity.BindingMobileActivity;
import com.valdatro.xibao.module.news.accountActivity.MemberInfoActivity;
import com.valdatro.xibao.module.news.accountActivity.ModifyPwdActivity;
import com.valdatro.xibao.module.news.accountActivity.RetrieveAccountActivity;
import com.valdatro.xibao.module.news.accountActivity.SearchMobileActivity;
import com.valdatro.xibao.module.news.accountActivity.SelectAccountActivity;
import com.valdatro.xibao.module.news.activity.AdvertisementActivity;
import com.valdatro.xibao.module.news.activity.AllStatesStoreActivity;
import com.valdatro.xibao.module.news.activity.FastTrackActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.module.news.activity.NewTagCountActivity;
import com.valdatro.xibao.module.news.activity.NewTagCountListActivity;
import com.valdatro.xibao.module.news.activity.NewTagCountStoreListActivity;
import com.valdatro.xibao.module.news.activity.OrderServiceStoreActivity;
import com.valdatro.xibao.module.news.activity.OrderServiceStoreListActivity;
import com.valdatro.xibao.module.news.activity.OrderStoreOnLineActivity;
import com.valdatro.xibao.module.news.activity.OrderStoreOnLineUserListActivity;
import com.valdatro.xibao.module.news.activity.PerFormanceAndPlanCompanyActivity;
import com.valdatro.xibao.module.news.activity.PerFormanceAndPlanUserListActivity;
import com.valdatro.xibao.module.news.activity.PerformanceAndPlanActivity;
import com.valdatro.xibao.module.news.activity.PerformanceAndPlanListActivity;
import com.valdatro.xibao.module.news.activity.StaffPerformanceandPlanActivity;
import com.valdatro.xibao.module.news.activity.StatesStaffListActivity;
import com.valdatro.xibao.module.news.activity.StatesStoreActivity;
import com.valdatro.xibao.module.news.activity.StatesStoreListActivity;
import com.valdatro.xibao.module.news.activity.UnAssignCustomListActivity;
import com.valdatro.xibao.module.news.scheduleactivity.NewsAddScheduleActivity;
import com.valdatro.xibao.module.news.scheduleactivity.NewsScheduleListActivity;
import com.valdatro.xibao.module.news.scheduleactivity.StoreAndRoleActivity;
import com.valdatro.xibao.module.news.ueactivity.GetExperienceAccountActivity;
import com.valdatro.xibao.module.news.ueactivity.SelectCharacterActivity;
import com.valdatro.xibao.module.performance.activity.StaffAimDetailActivity;
import com.valdatro.xibao.module.performance.activity.StoreAimDetailActivity;
import com.valdatro.xibao.module.workbench.activity.ActionPlanDateActivity;
import com.valdatro.xibao.module.workbench.activity.ActivatCycleActivity;
import com.valdatro.xibao.module.workbench.activity.Add_Action_Project_Activity;
import com.valdatro.xibao.module.workbench.activity.CustomerSearchActivity;
import com.valdatro.xibao.module.workbench.activity.MyCustomerListActivity;
import com.valdatro.xibao.module.workbench.activity.OrderDetailActivity;
import com.valdatro.xibao.module.workbench.activity.OrdersListActivity;
import com.valdatro.xibao.module.workbench.activity.QueryActionPlanActivity;
import com.valdatro.xibao.module.workbench.activity.StaffPickerActivity;
import com.valdatro.xibao.module.workbench.activity.StorePickerActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.Action_ProjectListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.ActiveLogCustomListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.BossReportStoreActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyActivatCycleListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyReportActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.OrderServiceActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.OrdersDailyListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StaffHistoryRankActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StoreDailyListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StoreHistoryRankActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StoreReportDetailActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.UnDailyAssignCustomListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.Update_Action_Project_Activity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.AddOrderSaleLogActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.AddOrderServiceRecordActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.AddSaleLogRemarkActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.OrderServiceRecordActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.SaleLogDetailActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.SaleLogOrderActivity;
import com.valdatro.xibao.wxapi.WebEntryActivity;
import com.kristain.common.utils.DateTimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Opens the app's screens. Each show method starts its screen with the given Bundle as the
 * intent extras; the forms that take a request code start it for a result. A screen that is not
 * part of this app shows a short toast instead.
 */
public class UIHelper {

    /**
     * Extra that tells a picker which result code to answer with. The date, store and employee
     * pickers of QueryActionPlanActivity answer with their request code; the others answer with
     * RESULT_OK.
     */
    public static final String RESULT_CODE = "start_result_code";

    private static void show(Context context, Class<?> cls, Bundle bundle) {
        // Flags 0 means a plain start, with only NEW_TASK added for a non-Activity caller.
        show(context, cls, bundle, 0);
    }

    private static void show(Context context, Class<?> cls, Bundle bundle, int flags) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flags);
        // Android requires a new task when an activity is started from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A class missing from the manifest makes this throw ActivityNotFoundException at the
        // caller.
        context.startActivity(intent);
    }

    private static void showForResult(Activity context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The answer goes to this Activity's onActivityResult under requestCode. Unlike show, no
        // flags are ever added.
        context.startActivityForResult(intent, requestCode);
    }

    private static void showPicker(Activity context, Class<?> cls, Bundle bundle, int requestCode, int resultCode, String mode) {
        // The caller's Bundle is copied, so adding RESULT_CODE and MODE leaves the caller's own
        // Bundle unchanged.
        Bundle b = bundle == null ? new Bundle() : new Bundle(bundle);
        // Example: showActionPlanDate with request code 7 stores 7 here, so the picker answers
        // with result code 7. The consultant and staff assignment pickers store RESULT_OK (-1)
        // instead.
        b.putInt(RESULT_CODE, resultCode);
        // A null mode leaves MODE unset, as for the date and store pickers.
        if (mode != null) {
            b.putString(StaffPickerActivity.MODE, mode);
        }
        showForResult(context, cls, b, requestCode);
    }

    /** A screen that is not part of this app. */
    private static void notInApp(Context context) {
        // Nothing is started; the user only sees a short message.
        Toast.makeText(context, R.string.start_not_in_app, Toast.LENGTH_SHORT).show();
    }

    // ------------------------------------------------------------ start, login, home

    public static void showLogin(Context context) {
        // One login screen at a time: the home screen asks for it on create and again on resume.
        show(context, LoginNewsActivity.class, null, Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void showHome(Context context) {
        // Back to the home screen already in the task, closing the screens above it.
        show(context, MainActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void showAdvertisement(Context context) {
        // No extras are passed.
        show(context, AdvertisementActivity.class, null);
    }

    public static void showArtcleDetail(Context context, Bundle bundle) {
        // The caller's bundle is passed unchanged to the web screen.
        show(context, WebEntryActivity.class, bundle);
    }

    // ------------------------------------------------------------ account

    public static void showBindingMobile(Context context, Bundle bundle) {
        // The binding screen gets the caller's extras as they are.
        show(context, BindingMobileActivity.class, bundle);
    }

    public static void showRetrieveAccount(Context context) {
        // Started with no extras.
        show(context, RetrieveAccountActivity.class, null);
    }

    /** The new password of account_name; tag "login_123456" (initial password) or "retrieveaccount". */
    public static void showModifyPwd(Context context, Bundle bundle) {
        show(context, ModifyPwdActivity.class, bundle);
    }

    /** One member info at a time: after a mobile change it is created again, closing the screens above it. */
    public static void showMemberInfo(Context context) {
        show(context, MemberInfoActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The bound mobile (extras mobile, account_name), to unbind or change. */
    public static void showSearchMobile(Context context, Bundle bundle) {
        // MemberInfoActivity passes mobile, which is empty when no number was found, together with
        // account_name.
        show(context, SearchMobileActivity.class, bundle);
    }

    public static void showSelectAccount(Context context, Bundle bundle) {
        // The caller's extras are passed unchanged.
        show(context, SelectAccountActivity.class, bundle);
    }

    /** The trial account screen (获取体验账号), from the login screen. */
    public static void showGetExperienceAccount(Context context) {
        // Works from any Context; a non-Activity caller gets the screen in a new task.
        show(context, GetExperienceAccountActivity.class, null);
    }

    public static void showSelectCharacterActivity(Context context, Bundle bundle) {
        show(context, SelectCharacterActivity.class, bundle);
    }

    // ------------------------------------------------------------ home tiles

    public static void showJpushList(Context context, Bundle bundle) {
        show(context, JpushListActivity.class, bundle);
    }

    public static void showFastTrack(Context context, Bundle bundle) {
        // Each of these home tile methods passes the caller's bundle through unchanged and adds no
        // flags.
        show(context, FastTrackActivity.class, bundle);
    }

    public static void showOrdersServiceStore(Context context, Bundle bundle) {
        show(context, OrderServiceStoreActivity.class, bundle);
    }

    public static void showOrderServiceStoreList(Context context, Bundle bundle) {
        show(context, OrderServiceStoreListActivity.class, bundle);
    }

    public static void showOrderList(Context context, Bundle bundle) {
        show(context, OrdersListActivity.class, bundle);
    }

    public static void showOrdersDetail(Context context, Bundle bundle) {
        // A plain start: no result comes back, unlike showOrdersDetailForResult.
        show(context, OrderDetailActivity.class, bundle);
    }

    public static void showOrdersDetailForResult(Activity context, Bundle bundle, int requestCode) {
        // Same screen as showOrdersDetail, but the caller gets a result under requestCode.
        showForResult(context, OrderDetailActivity.class, bundle, requestCode);
    }

    /** A customer to activate (customer_id, mobile, title, position, order_type) in the order detail's plain form. */
    public static void showDailyRemind(Activity context, int requestCode, Bundle bundle) {
        // Same activity as showOrdersDetailForResult, with the request code before the bundle in
        // the argument list.
        showForResult(context, OrderDetailActivity.class, bundle, requestCode);
    }

    public static void showSaleLogDetailForResult(Activity context, Bundle bundle, int requestCode) {
        // The sale log detail answers the caller under requestCode.
        showForResult(context, SaleLogDetailActivity.class, bundle, requestCode);
    }

    public static void showStateStore(Context context, Bundle bundle) {
        show(context, StatesStoreActivity.class, bundle);
    }

    public static void showAllStateStore(Context context, Bundle bundle) {
        show(context, AllStatesStoreActivity.class, bundle);
    }

    public static void showStateStoreList(Context context, Bundle bundle) {
        show(context, StatesStoreListActivity.class, bundle);
    }

    public static void showStatesStaffList(Context context) {
        // Started with no extras.
        show(context, StatesStaffListActivity.class, null);
    }

    public static void showOrderStoreOnLine(Context context, Bundle bundle) {
        show(context, OrderStoreOnLineActivity.class, bundle);
    }

    public static void showOrderStoreOnLineUserList(Context context, Bundle bundle) {
        show(context, OrderStoreOnLineUserListActivity.class, bundle);
    }

    public static void showActivateCycle(Context context) {
        show(context, ActivatCycleActivity.class, null);
    }

    public static void showNewsSchedule(Context context) {
        // The schedule list starts with no extras; the add screen below takes the caller's bundle.
        show(context, NewsScheduleListActivity.class, null);
    }

    public static void showNewsScheduleAdd(Context context, Bundle bundle) {
        show(context, NewsAddScheduleActivity.class, bundle);
    }

    /** A customer's plan for the alert day: customer_id and month (yyyy-MM-dd), which the plan screen takes as milliseconds. */
    public static void showNewsScheduleActionPlan(Context context, Bundle bundle) {
        // The bundle is copied, so only the copy's "month" is replaced and the caller keeps its
        // date string.
        Bundle b = new Bundle(bundle);
        // The day is parsed with the pattern yyyy-MM-dd and stored as the decimal text of its
        // getTime() milliseconds.
        b.putString("month", String.valueOf(DateTimeUtils.parseDate(bundle.getString("month"), "yyyy-MM-dd").getTime()));
        // Same activity as showUpdate_Action_Project; only the form of the month extra differs.
        show(context, Update_Action_Project_Activity.class, b);
    }

    public static void showStoreAndRole(Activity context, Bundle bundle, int requestCode) {
        // Started for a result under requestCode, with the bundle before the request code in the
        // argument list.
        showForResult(context, StoreAndRoleActivity.class, bundle, requestCode);
    }

    public static void showStoreDailyList(Context context, Bundle bundle) {
        show(context, StoreDailyListActivity.class, bundle);
    }

    public static void showStoreReportDetailList(Context context, Bundle bundle) {
        show(context, StoreReportDetailActivity.class, bundle);
    }

    public static void showBossStoreDaily(Context context, Bundle bundle) {
        show(context, BossReportStoreActivity.class, bundle);
    }

    public static void showSaleLogOrder(Context context, Bundle bundle) {
        show(context, SaleLogOrderActivity.class, bundle);
    }

    public static void showUnAssignCustomList(Context context, Bundle bundle) {
        // UnAssignCustomListActivity builds the daily list request from these extras and the
        // stored user, then forwards to showUnDailyAssignCustomList and closes.
        show(context, UnAssignCustomListActivity.class, bundle);
    }

    public static void showStaffPerformancePlan(Context context, Bundle bundle) {
        show(context, StaffPerformanceandPlanActivity.class, bundle);
    }

    public static void showPerformanceAndPlanCompany(Context context) {
        // These company and plan overview screens start with no extras.
        show(context, PerFormanceAndPlanCompanyActivity.class, null);
    }

    public static void showPerformanceAndPlan(Context context) {
        show(context, PerformanceAndPlanActivity.class, null);
    }

    public static void showPerformanceAndPlanList(Context context, Bundle bundle) {
        show(context, PerformanceAndPlanListActivity.class, bundle);
    }

    public static void showPerformanceAndPlanUserList(Context context, Bundle bundle) {
        show(context, PerFormanceAndPlanUserListActivity.class, bundle);
    }

    public static void showNewTagCount(Context context) {
        show(context, NewTagCountActivity.class, null);
    }

    public static void showNewTagCountStoreList(Context context, Bundle bundle) {
        show(context, NewTagCountStoreListActivity.class, bundle);
    }

    public static void showNewTagCountList(Context context, Bundle bundle) {
        show(context, NewTagCountListActivity.class, bundle);
    }

    // ------------------------------------------------------------ targets

    public static void showStaffAimDetail(Context context, Bundle bundle) {
        show(context, StaffAimDetailActivity.class, bundle);
    }

    public static void showStoreAimDetail(Context context, Bundle bundle) {
        // The store-level screen; showAreaManagerAimDetail opens the same activity.
        show(context, StoreAimDetailActivity.class, bundle);
    }

    /** The people under a store manager: the staff-level screen, whose adviser and staff rows open their sale logs. */
    public static void showAdviserAimDetail(Context context, Bundle bundle) {
        // Same activity as showStaffAimDetail; only the method name differs.
        show(context, StaffAimDetailActivity.class, bundle);
    }

    /** The area managers under a boss: rows that drill down further, as on the store level. */
    public static void showAreaManagerAimDetail(Context context, Bundle bundle) {
        // Same activity as showStoreAimDetail; only the method name differs.
        show(context, StoreAimDetailActivity.class, bundle);
    }

    // ------------------------------------------------------------ work bench

    public static void showQueryActionPlan(Context context) {
        // Started without flags, unlike showQueryActionPlan1.
        show(context, QueryActionPlanActivity.class, null);
    }

    /**
     * Back to the plan query after a plan was changed: the query screen already in the task is
     * created again (so it reloads) and the screens above it close.
     */
    public static void showQueryActionPlan1(Context context, Bundle bundle) {
        // Only clear-top, without single-top, so the existing query screen is recreated with this
        // bundle rather than handed a new intent.
        show(context, QueryActionPlanActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void showAdd_Action_Plan(Context context, Bundle bundle) {
        // The add and update plan screens take the caller's extras unchanged;
        // showNewsScheduleActionPlan is the route that rewrites month before opening the update
        // screen.
        show(context, Add_Action_Project_Activity.class, bundle);
    }

    public static void showUpdate_Action_Project(Context context, Bundle bundle) {
        show(context, Update_Action_Project_Activity.class, bundle);
    }

    public static void showAaction_ProjectList(Activity context, int requestCode, String cid, String name, String count_money, List<CategroyEntity> listcat) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("name", name);
        bundle.putString("count_money", count_money);
        // The cast requires a Serializable List such as ArrayList; any other List throws
        // ClassCastException here. A null list is stored as null.
        bundle.putSerializable("listcat", (Serializable) listcat);
        // The project list answers the caller under requestCode.
        showForResult(context, Action_ProjectListActivity.class, bundle, requestCode);
    }

    public static void showDailyReport(Context context, Bundle bundle) {
        // The daily report screens below pass the caller's bundle through unchanged.
        show(context, DailyReportActivity.class, bundle);
    }

    public static void showOrdersDailyList(Context context, Bundle bundle) {
        show(context, OrdersDailyListActivity.class, bundle);
    }

    public static void showDailyActivatCycle(Context context, Bundle bundle) {
        show(context, DailyActivatCycleListActivity.class, bundle);
    }

    public static void showUnDailyAssignCustomList(Context context, Bundle bundle) {
        show(context, UnDailyAssignCustomListActivity.class, bundle);
    }

    public static void showActiveLogCustomList(Context context, Bundle bundle) {
        show(context, ActiveLogCustomListActivity.class, bundle);
    }

    public static void showOrderService(Context context, Bundle bundle) {
        show(context, OrderServiceActivity.class, bundle);
    }

    public static void showStaffHistoryRank(Activity context, int requestCode, Bundle bundle) {
        // The request code comes before the bundle here, the reverse of showAddSaleLogRemark.
        showForResult(context, StaffHistoryRankActivity.class, bundle, requestCode);
    }

    public static void showStoreHistoryRank(Activity context, int requestCode, Bundle bundle) {
        showForResult(context, StoreHistoryRankActivity.class, bundle, requestCode);
    }

    /**
     * This overload opens the same rank screen without asking for a result and works from any
     * Context.
     */
    public static void showStoreHistoryRank(Context context, Bundle bundle) {
        show(context, StoreHistoryRankActivity.class, bundle);
    }

    public static void showAddOrderSaleLog(Context context, Bundle bundle) {
        show(context, AddOrderSaleLogActivity.class, bundle);
    }

    public static void showAddSaleLogRemark(Activity context, Bundle bundle, int requestCode) {
        // The bundle comes before the request code here; the argument order differs between these
        // methods, so check it when calling.
        showForResult(context, AddSaleLogRemarkActivity.class, bundle, requestCode);
    }

    public static void showOrderServiceRecord(Context context, Bundle bundle) {
        show(context, OrderServiceRecordActivity.class, bundle);
    }

    public static void showAddOrderServiceRecord(Context context, Bundle bundle) {
        show(context, AddOrderServiceRecordActivity.class, bundle);
    }

    /** 查询客户 of an adviser or beautician: name and mobile for the customer list. */
    public static void showCustomerSearchFast(Context context, Bundle bundle) {
        // The caller's bundle is passed through unchanged.
        show(context, CustomerSearchActivity.class, bundle);
    }

    // ------------------------------------------------------------ pickers

    /** Date of the plan query: answers with the request code and date_year, date_month, date_day. */
    public static void showActionPlanDate(Activity context, int requestCode) {
        // The date picker gets no caller extras, only the result code, and the request code is
        // also its result code.
        showPicker(context, ActionPlanDateActivity.class, null, requestCode, requestCode, null);
    }

    /** Stores under user_id: answers with the request code and store_name, store_id, store_id1. */
    public static void showStoreList(Activity context, int requestCode, Bundle bundle) {
        // The store picker answers with the request code as its result code, so the caller can
        // tell this answer apart by resultCode alone.
        showPicker(context, StorePickerActivity.class, bundle, requestCode, requestCode, null);
    }

    /** Staff under user_id: answers with the request code and employee_id, rolename, employee_name. */
    public static void showSubEmployeeList(Activity context, int requestCode, Bundle bundle) {
        // The mode chooses the employee listing inside the shared StaffPickerActivity.
        showPicker(context, StaffPickerActivity.class, bundle, requestCode, requestCode, StaffPickerActivity.MODE_EMPLOYEE);
    }

    /** One adviser or beautician of store_id: answers RESULT_OK with username, adviser_id, accountName. */
    public static void showConsultantStoreSingleList(Activity context, int requestCode, Bundle bundle) {
        // Four methods open StaffPickerActivity; only MODE and the result code stored in the
        // extras tell them apart.
        showPicker(context, StaffPickerActivity.class, bundle, requestCode, Activity.RESULT_OK, StaffPickerActivity.MODE_STORE_SINGLE);
    }

    /** A consultant of store_id to take selectCustomers: answers RESULT_OK with selectedIds. */
    public static void showConsultantList(Activity context, int requestCode, Bundle bundle) {
        // Answers with RESULT_OK, so the caller must tell this answer apart by request code.
        showPicker(context, StaffPickerActivity.class, bundle, requestCode, Activity.RESULT_OK, StaffPickerActivity.MODE_ASSIGN_CONSULTANT);
    }

    /** A staff member under user_id to take selectCustomers: answers RESULT_OK with selectedIds. */
    public static void showSubStaffList(Activity context, int requestCode, Bundle bundle) {
        // Answers with RESULT_OK, so the caller must tell this answer apart by request code.
        showPicker(context, StaffPickerActivity.class, bundle, requestCode, Activity.RESULT_OK, StaffPickerActivity.MODE_ASSIGN_STAFF);
    }

    /** The customer list (MyCustomerListFragment) with the caller's extras. */
    public static void showMyCustomerList(Activity context, int requestCode, Bundle bundle) {
        // Opened for a result under requestCode with the caller's extras and no picker result
        // code.
        showForResult(context, MyCustomerListActivity.class, bundle, requestCode);
    }

    /** The customer list (MyCustomerListFragment) with name and mobile; a tapped customer gets a new action plan. */
    public static void showCustomerList(Context context, Bundle bundle) {
        // The same activity as showMyCustomerList, but no result comes back.
        show(context, MyCustomerListActivity.class, bundle);
    }

    // ------------------------------------------------------------ not part of this app

    public static void showWallet(Context context) {
        // Every method from here down shows the not-in-app message and ignores its bundle.
        notInApp(context);
    }

    public static void showCustomerDetail(Context context, Bundle bundle) {
        notInApp(context);
    }

    public static void showAccountInfo(Context context, Bundle bundle) {
        notInApp(context);
    }

    public static void showLifeLog(Context context, Bundle bundle) {
        notInApp(context);
    }

    public static void showNurseLog(Context context, Bundle bundle) {
        notInApp(context);
    }

    public static void showSpecialLog(Context context, Bundle bundle) {
        notInApp(context);
    }

    public static void showOrderSearch(Context context, Bundle bundle) {
        notInApp(context);
    }

    public static void showStaffOrderSearch(Context context, Bundle bundle) {
        notInApp(context);
    }

    public static void showCustomerStoreList(Context context) {
        notInApp(context);
    }

    public static void showInputInformationActivity(Context context, Bundle bundle) {
        notInApp(context);
    }
}
