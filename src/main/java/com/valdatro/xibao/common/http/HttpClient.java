/*
 * Gives each backend endpoint a typed wrapper that only fixes the endpoint name and forwards its
 * argument to post. post serialises the argument with fastjson, or streams a File as JPEG, builds
 * a POST against the current baseUrl and queues it on one shared OkHttpClient. OkHttp runs the
 * call on its own thread. The success body and every failure are then re-posted to the main looper
 * through mainHandler, so handlers can touch views. All state is static and shared: the client,
 * its cookie store, baseUrl, and the appContext remembered from the last post that was given a
 * Context, which isNetworkAvailable reads later.
 */
package com.valdatro.xibao.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valdatro.xibao.module.entity.ActionPlanEntity;
import com.valdatro.xibao.module.entity.AddNurseTagEntity;
import com.valdatro.xibao.module.entity.ArticleEntity;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.entity.CustomerCardEntity;
import com.valdatro.xibao.module.entity.CustomerEntity;
import com.valdatro.xibao.module.entity.JpushEntity;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderEntity;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.entity.QuestionEntity;
import com.valdatro.xibao.module.entity.ReportEntity;
import com.valdatro.xibao.module.entity.ScheduleEntity;
import com.valdatro.xibao.module.entity.SearchParam;
import com.valdatro.xibao.module.entity.ServiceRecordEntity;
import com.valdatro.xibao.module.entity.StoreEntity;
import com.valdatro.xibao.module.entity.TargetEntity;
import com.valdatro.xibao.module.entity.UserExperienceIdentifyCodeEntity;
import com.valdatro.xibao.module.entity.UserParam;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

/**
 * 与后台通讯。每个方法把参数实体转成 JSON，以 POST 发到 baseUrl + "/api/" + 方法名，
 * 回复正文在主线程交给 handler.onSuccess；网络错误或 HTTP 错误码在主线程交给 handler.onFailure。
 * 登录状态靠会话 Cookie（SESSION），由 CookieManager 保存。
 */
public class HttpClient {

    private static final String TAG = "HttpClient";

    /**
     * Used when the xibao.server system property is absent and whenever setBaseUrl receives null
     * or an empty string.
     */
    public static final String DEFAULT_BASE_URL = "https://xibao.example:8080/DoctorCrm-http";

    /**
     * RequestBody.create encodes the JSON string in the charset named here, so the server receives
     * UTF-8 bytes for Chinese text.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Declared for every File body, whatever the file's actual format.
     */
    private static final MediaType JPEG_TYPE = MediaType.parse("image/jpeg");

    /**
     * volatile so an address written by setBaseUrl on one thread is seen by post on any other. The
     * initial value comes from the xibao.server system property when it is set.
     */
    private static volatile String baseUrl = System.getProperty("xibao.server", DEFAULT_BASE_URL);

    /**
     * A null store makes CookieManager use its default in-memory store, so the session cookie is
     * lost when the process ends. ACCEPT_ALL keeps cookies from any host.
     */
    private static final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    /**
     * One client for all calls, so connection pooling, timeouts and the cookie handler are shared
     * by every request.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Remembered by post and read by isNetworkAvailable; null until some post has been given a
     * Context.
     */
    private static Context appContext;

    static {
        // The static block runs once at class load, before any request can be built, so these
        // limits and the cookie handler apply to every call. The cookie handler is what stores
        // cookies from replies and sends them on later requests.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
        client.setCookieHandler(cookieManager);
    }

    /**
     * 后台地址，如 http://127.0.0.1:8080/DoctorCrm-http。换地址时旧地址的会话 Cookie 一并清除。
     */
    public static void setBaseUrl(String url) {
        // null or "" falls back to the default address instead of producing a relative URL.
        String u = url == null || url.length() == 0 ? DEFAULT_BASE_URL : url;
        while (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        baseUrl = u;
        // All stored cookies are dropped after the switch, so requests to the new address carry no
        // cookies until a reply sets new ones.
        cookieManager.getCookieStore().removeAll();
    }

    /** 当前的后台地址（不以 / 结尾）。 */
    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 是否有可用网络。不知道 Context 时按有网处理。
     */
    public static boolean isNetworkAvailable() {
        // Copied to a local because a post on another thread may replace the field between the
        // null check and its use.
        Context context = appContext;
        if (context == null) {
            // Before any post has supplied a Context this reports true, so callers go ahead and
            // let the request itself fail if there is no network.
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // Without a connectivity service the method reports no network.
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active; a network that is still
        // connecting also counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void addActionPlan(ActionPlanEntity param, AsyncHttpResponseHandler handler, Context context) {
        // Every wrapper passes its endpoint name unchanged as the last path segment, so spelling
        // and case go to the server exactly as written.
        post("addActionPlan", param, handler, context, false);
    }

    public static void AddOrderSaleLog(AddNurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        // Case is kept in the path, for example ".../api/AddOrderSaleLog" with a capital A.
        post("AddOrderSaleLog", param, handler, context, false);
    }

    public static void addReportTags(OrderDailyEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("addReportTags", param, handler, context, false);
    }

    public static void AddSchedule(ScheduleEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("AddSchedule", param, handler, context, false);
    }

    public static void addServiceRecord(ServiceRecordEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("addServiceRecord", param, handler, context, false);
    }

    public static void assignCustomers(NurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("assignCustomers", param, handler, context, false);
    }

    public static void deleteActionPlan(ActionPlanEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("deleteActionPlan", param, handler, context, false);
    }

    public static void deleteSchedule(ScheduleEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("deleteSchedule", param, handler, context, false);
    }

    public static void findPassword(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("findPassword", param, handler, context, false);
    }

    public static void modifyPassword(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("modifyPassword", param, handler, context, false);
    }

    public static void finishDailyTask(NurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("finishDailyTask", param, handler, context, false);
    }

    public static void getAccountStaff(AsyncHttpResponseHandler handler, Context context) {
        // With no parameter, post sends the body "{}".
        post("getAccountStaff", null, handler, context, false);
    }

    public static void getActionPlanDetail(ActionPlanEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getActionPlanDetail", param, handler, context, false);
    }

    public static void getActionPlanList(ActionPlanEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getActionPlanList", param, handler, context, false);
    }

    public static void getActionPlanListByType(NurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getActionPlanListByType", param, handler, context, false);
    }

    public static void getActionTarget(TargetEntity param, AsyncHttpResponseHandler handler, Context context, boolean showLoading) {
        // Only the wrappers that take a showLoading argument forward it; every other wrapper
        // passes false.
        post("getActionTarget", param, handler, context, showLoading);
    }

    public static void getActiveLogList(CustomerEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getActiveLogList", param, handler, context, false);
    }

    public static void getAllStatesStoreOnLineCount(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getAllStatesStoreOnLineCount", param, handler, context, false);
    }

    public static void getAllStoreDaily(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getAllStoreDaily", param, handler, context, false);
    }

    public static void getCateGoryList(CategroyEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getCateGoryList", param, handler, context, false);
    }

    public static void getCateGoryProjectList(CategroyEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getCateGoryProjectList", param, handler, context, false);
    }

    public static void getCompanyStoreList(StoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getCompanyStoreList", param, handler, context, false);
    }

    public static void getCompanyTarget(TargetEntity param, AsyncHttpResponseHandler handler, Context context, boolean showLoading) {
        post("getCompanyTarget", param, handler, context, showLoading);
    }

    public static void getCountEveryOne(OrderEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getCountEveryOne", param, handler, context, false);
    }

    public static void getCountNoOrderUser(OrderStoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getCountNoOrderUser", param, handler, context, false);
    }

    public static void getCountStore(OrderEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getCountStore", param, handler, context, false);
    }

    public static void getCustomerCardDate(CustomerCardEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getCustomerCardDate", param, handler, context, false);
    }

    public static void getCustomers(SearchParam param, AsyncHttpResponseHandler handler, Context context) {
        post("getCustomers", param, handler, context, false);
    }

    public static void getDailyReport(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getDailyReport", param, handler, context, false);
    }

    public static void getDailyReportTotal(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getDailyReportTotal", param, handler, context, false);
    }

    public static void getHomePageData(AsyncHttpResponseHandler handler, Context context) {
        // Sends "{}" like the other parameterless calls; getHomePageDataNext below works the same
        // way.
        post("getHomePageData", null, handler, context, false);
    }

    public static void getHomePageDataNext(AsyncHttpResponseHandler handler, Context context) {
        post("getHomePageDataNext", null, handler, context, false);
    }

    public static void getJpushList(JpushEntity param, AsyncHttpResponseHandler handler, Context context, boolean showLoading) {
        post("getJpushList", param, handler, context, showLoading);
    }

    public static void getMessageLogList(CustomerEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getMessageLogList", param, handler, context, false);
    }

    public static void getMobileCode(UserExperienceIdentifyCodeEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getMobileCode", param, handler, context, false);
    }

    public static void getNewsScheduleDateList(ScheduleEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getNewsScheduleDateList", param, handler, context, false);
    }

    public static void getNewsScheduleList(ScheduleEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getNewsScheduleList", param, handler, context, false);
    }

    public static void getNewTagCount(OrderStoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getNewTagCount", param, handler, context, false);
    }

    public static void getNewTagStaff(OrderStoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getNewTagStaff", param, handler, context, false);
    }

    public static void getNewTagStaffDetail(OrderStoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getNewTagStaffDetail", param, handler, context, false);
    }

    public static void getOnLineNoOrderSum(OrderStoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getOnLineNoOrderSum", param, handler, context, false);
    }

    public static void getOnLineNoOrderUser(OrderStoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getOnLineNoOrderUser", param, handler, context, false);
    }

    public static void getOnLineOrderCount(OrderStoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getOnLineOrderCount", param, handler, context, false);
    }

    public static void getOrderNotConfirm(NurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getOrderNotConfirm", param, handler, context, false);
    }

    public static void getOrdersDaily(OrderDailyEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getOrdersDaily", param, handler, context, false);
    }

    public static void getOrderService(NurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getOrderService", param, handler, context, false);
    }

    public static void getPricture(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("getPricture", param, handler, context, false);
    }

    public static void getReportTags(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getReportTags", param, handler, context, false);
    }

    public static void getSaleConfirmNew(NurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getSaleConfirmNew", param, handler, context, false);
    }

    public static void getSaleLogList(OrderEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getSaleLogList", param, handler, context, false);
    }

    public static void getSaleLogProject(NurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getSaleLogProject", param, handler, context, false);
    }

    public static void getSchooldetail(ArticleEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getSchooldetail", param, handler, context, false);
    }

    public static void getSelectSaleByOrderId(NurseTagEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getSelectSaleByOrderId", param, handler, context, false);
    }

    public static void getServiceRecord(ServiceRecordEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getServiceRecord", param, handler, context, false);
    }

    public static void getStaffHistory(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getStaffHistory", param, handler, context, false);
    }

    public static void getStateStoreOnLineCount(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getStateStoreOnLineCount", param, handler, context, false);
    }

    public static void getStoreDailyList(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getStoreDailyList", param, handler, context, false);
    }

    public static void getStoreDaliyReportDetail(ReportEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getStoreDaliyReportDetail", param, handler, context, false);
    }

    public static void getStroeHistoryRank(StoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getStroeHistoryRank", param, handler, context, false);
    }

    public static void getSubPersonList(UserParam param, AsyncHttpResponseHandler handler, Context context, boolean showLoading) {
        post("getSubPersonList", param, handler, context, showLoading);
    }

    public static void getTargetIndex(TargetEntity param, AsyncHttpResponseHandler handler, Context context, boolean showLoading) {
        post("getTargetIndex", param, handler, context, showLoading);
    }

    public static void getUserStore(OrderStoreEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getUserStore", param, handler, context, false);
    }

    public static void getVisitLogList(CustomerEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("getVisitLogList", param, handler, context, false);
    }

    public static void ModifySchedule(ScheduleEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("ModifySchedule", param, handler, context, false);
    }

    public static void postJpushSetregistrationId(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("postJpushSetregistrationId", param, handler, context, false);
    }

    public static void postLogin(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        // Cookies set in this reply are kept by cookieManager and sent on later calls, until
        // setBaseUrl clears them or the process ends.
        post("postLogin", param, handler, context, false);
    }

    public static void postLoginByMobile(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("postLoginByMobile", param, handler, context, false);
    }

    public static void postLoginOnlyByAccount(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("postLoginOnlyByAccount", param, handler, context, false);
    }

    public static void postPopSecrecy(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("postPopSecrecy", param, handler, context, false);
    }

    public static void searchBindingMobile(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("searchBindingMobile", param, handler, context, false);
    }

    public static void sendMobileCheck(UserExperienceIdentifyCodeEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("sendMobileCheck", param, handler, context, false);
    }

    public static void setBindingmobile(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("setBindingmobile", param, handler, context, false);
    }

    public static void setSchedulechangechecked(ScheduleEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("setSchedulechangechecked", param, handler, context, false);
    }

    public static void unpostJpushSetregistrationId(UserParam param, AsyncHttpResponseHandler handler, Context context) {
        post("unpostJpushSetregistrationId", param, handler, context, false);
    }

    public static void updateActionPlan(ActionPlanEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("updateActionPlan", param, handler, context, false);
    }

    public static void updateJpushId(JpushEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("updateJpushId", param, handler, context, false);
    }

    public static void updateServiceRecord(ServiceRecordEntity param, AsyncHttpResponseHandler handler, Context context) {
        post("updateServiceRecord", param, handler, context, false);
    }

    /** 头像：把 localPath 指的图片文件本身作为请求正文（image/jpeg）发出。 */
    public static void uploadUserImage(QuestionEntity param, AsyncHttpResponseHandler handler, Context context) {
        // param and its local path must be non-null, because new File(null) throws on the caller's
        // thread before anything is queued. OkHttp reads the file only when it writes the body on
        // its own thread, so a file that is missing by then reaches onFailure as an IOException.
        post("uploadUserImage", new File(param.getLocalPath()), handler, context, false);
    }

    /**
     * 发出请求。entity 为 File 时正文是这个文件（image/jpeg），否则是 entity 的 JSON。showLoading 为页面要求的加载提示，这里只记日志。
     */
    private static void post(String name, Object entity, final AsyncHttpResponseHandler handler, Context context, boolean showLoading) {
        // A null context leaves the previously remembered appContext in place.
        if (context != null) {
            // The application context is kept rather than the caller's Activity so that the static
            // field does not hold a page. The caller's context is used only when
            // getApplicationContext returns null.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // A null entity becomes an empty JSON object. A File is never serialised; its body is
        // built from the file itself below.
        String json = entity == null ? "{}" : entity instanceof File ? entity.toString() : JSON.toJSONString(entity);
        // For example, the default address with "getCustomers" gives
        // ".../DoctorCrm-http/api/getCustomers".
        String url = baseUrl + "/api/" + name;
        // showLoading changes only this log line; no indicator is shown.
        Log.i(TAG, "POST " + url + (showLoading ? " (加载中)" : ""));
        final Request request;
        try {
            // Request.Builder.url rejects a string it cannot parse as an http or https URL with
            // IllegalArgumentException, for example an address without a scheme.
            request = new Request.Builder().url(url).post(entity instanceof File ? RequestBody.create(JPEG_TYPE, (File) entity)
                    : RequestBody.create(JSON_TYPE, json)).build();
        } catch (IllegalArgumentException e) {
            // Even this immediate failure is posted to the main looper, so the caller always gets
            // onFailure after post has returned, just as with network errors. The request argument
            // is null here.
            deliverFailure(handler, null, new IOException("地址不对:" + url, e));
            return;
        }
        // enqueue returns at once, and both callbacks below run on an OkHttp dispatcher thread,
        // not the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request req, final IOException e) {
                // Covers connection failures, timeouts and cancelled calls; forwarded with
                // OkHttp's own request object.
                deliverFailure(handler, req, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final String body;
                try {
                    // string() reads the whole body into memory and closes it, so the body is
                    // consumed exactly once. A read that breaks midway is reported as a failure
                    // instead of a partial success.
                    body = response.body().string();
                } catch (IOException e) {
                    deliverFailure(handler, request, e);
                    return;
                }
                // isSuccessful is true only for codes 200 to 299. A 500 reply becomes an
                // IOException with the message "HTTP 500" followed by the body, so the server's
                // error text reaches onFailure.
                if (!response.isSuccessful()) {
                    deliverFailure(handler, request, new IOException("HTTP " + response.code() + " " + body));
                    return;
                }
                // The body is captured before the hop, so onSuccess gets the full text on the main
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null handler is allowed: the request still goes out and its result is
                        // simply dropped.
                        if (handler != null) {
                            handler.onSuccess(body);
                        }
                    }
                });
            }
        });
    }

    /**
     * Every failure path goes through here, so onFailure always runs on the main thread, whatever
     * thread detected the error.
     */
    private static void deliverFailure(final AsyncHttpResponseHandler handler, final Request request, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFailure(request, e);
                }
            }
        });
    }
}
