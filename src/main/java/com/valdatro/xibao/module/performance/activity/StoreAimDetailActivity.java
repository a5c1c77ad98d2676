/*
 * Shows, for one target category, each listed account's target, planned and completed amounts for
 * one month, one list row per returned record. onCreate reads the month, a comma-separated id list
 * and the category title from the intent extras, then runs initView, initEvent and initData in
 * that order. initView builds the row adapter, initEvent wires the back, date-picker and
 * previous/next-month controls, and initData requests the figures for the current month and
 * refills the list. The month field is shared state: every month control rewrites it before
 * reloading, and row clicks read it. A row's 查看下级 button goes through getSubPersonList, which
 * fetches that account's subordinates and opens the next screen down with their ids.
 */
package com.valdatro.xibao.module.performance.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.DisplayUtils;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.utils.ResourceUtils;
import com.valdatro.xibao.common.view.calendarview.CalendarDay;
import com.valdatro.xibao.common.view.circlephoto.RoundImageView;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.common.view.rectview.HistogramView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.common.view.transformation.RoundedTransformation;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.entity.TargetEntity;
import com.valdatro.xibao.module.entity.TargetTypeEnum;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.performance.fragment.PerformanceNewsFragment;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreAimDetailActivity extends SwipeBackActivity {

    private Button btnBack;
    private TextView textHeadTitle;
    private TextView aim_text;
    /**
     * Intent extras, kept for the screen's lifetime: rows read the category image, colour, title
     * and categoryId from it, and getSubPersonList writes month and uids into it before handing it
     * to the next screen.
     */
    private Bundle bundle;
    /**
     * Current month as a four-digit year followed by a two-digit month, as built in onDateSet;
     * rewritten by each month control and sent by initData.
     */
    private String month;
    /**
     * Comma-separated account ids sent as the uid of every target request.
     */
    private String uIds;

    private RadioButton pre_month;
    private RadioButton next_month;

    private ListView list_view;
    private int screen_width;

    private TextView btnRight;
    CalendarDay calendar = CalendarDay.today();

    /**
     * Date-picker callbacks received since the last successful load; -1 means none. onDateSet
     * increments it and initData's success handler sets it back to -1.
     */
    private int selectDateboolean = -1;

    /**
     * Replaced by a new list on each successful load, then copied into the adapter.
     */
    List<TargetEntity> list = new ArrayList<>();

    QuickAdapter<TargetEntity> adapter;
    /**
     * Category name; it selects which of the four figure groups the rows show, and
     * TargetTypeEnum.getCodeByMsg maps it to the request type.
     */
    private String target_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aimdetail_list);
        bundle = getIntent().getExtras();

        if (bundle != null) {
            month = bundle.getString("month");
            uIds = bundle.getString("uids");
            target_title = bundle.getString("target_title");
        }

        screen_width = DisplayUtils.getScreenW(StoreAimDetailActivity.this);
        // Two thirds of the screen width minus 200 pixels, e.g. a 1080-pixel screen gives 1080 * 2
        // / 3 - 200 = 520.
        screen_width = screen_width * 2 / 3 - 200;

        // Order matters: initEvent attaches listeners to views that initView looks up, and
        // initData's success callback fills the adapter and list view that initView creates.
        this.initView();
        this.initEvent();
        this.initData();

    }

    private void initView() {
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        aim_text = (TextView) findViewById(R.id.aim_text);
        pre_month = (RadioButton) findViewById(R.id.pre_month);
        next_month = (RadioButton) findViewById(R.id.next_month);
        list_view = (ListView) findViewById(R.id.list_view);

        textHeadTitle.setText(R.string.main_navigation_performance);
        // The category title from the extras labels the whole screen as well as each row.
        aim_text.setText(bundle.getString("target_title"));

        btnRight = (TextView) findViewById(R.id.btnRight);
        // The date button is hidden here, although initEvent still attaches the picker listener to
        // it.
        btnRight.setVisibility(View.GONE);
        ResourceUtils.setTextViewLifePhoto(this, btnRight,
                R.drawable.date_photo);

        // Binds one TargetEntity per row; the figures shown come from one of four getter groups
        // chosen by the category title, so every row in a screen shows the same category.
        adapter = new QuickAdapter<TargetEntity>(this,
                R.layout.preformancenews_list_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final TargetEntity item) {

                // The account is held on the entity as a JSON string copied from the response's
                // account field; each bind parses it for username, store_name, roleKey, id and
                // store_id.
                final JSONObject account = JSON.parseObject(item.getAccount());
                helper.setVisible(R.id.target_layout, true);
                helper.setVisible(R.id.see_junior_layout, false);

                // The year is the month string's first four characters and the month its last two,
                // e.g. a string ending in "07" gives month 7.
                // DateTimeUtils.getFirstDayOfLastDayInMonth turns both into the date label.
                helper.setText(
                        R.id.date_text,
                        DateTimeUtils.getFirstDayOfLastDayInMonth(
                                Integer.parseInt(item.getMonth().substring(0, 4)),
                                Integer.parseInt(item.getMonth().substring(item.getMonth().length() - 2, item.getMonth()
                                        .length()))))
                        .setText(R.id.account_name, account.getString("username"))
                        .setText(R.id.store_name, account.getString("store_name"))
                        .setImageResource(R.id.category_image, bundle.getInt("target_Image"))
                        .setText(R.id.categoryName, bundle.getString("target_title"))
                        .setTextColor(R.id.categoryName, bundle.getInt("target_color"));

                // Only a non-empty avatar path is loaded, sized through
                // BaseAdapterHelper.getURLWithSize and clipped round, with the error image used
                // while loading and on failure.
                if (!StringUtils.isEmpty(item.getAvatar())) {
                    Picasso.with(StoreAimDetailActivity.this).load(BaseAdapterHelper.getURLWithSize(item.getAvatar()))
                            .placeholder(R.drawable.avatar_errorbg).error(R.drawable.avatar_errorbg)
                            .resizeDimen(R.dimen.space_60, R.dimen.space_60)
                            .transform(new RoundedTransformation()).tag(this)
                            .into((RoundImageView) helper.getView().findViewById(R.id.head_Image));
                } else {
                    RoundImageView head_Image = (RoundImageView) helper.getView().findViewById(R.id.head_Image);
                    // List rows are recycled, so a pending load started for an earlier item is
                    // cancelled; otherwise it could finish later and replace this row's default
                    // image.
                    Picasso.with(StoreAimDetailActivity.this).cancelRequest(head_Image);
                    head_Image.setImageResource(R.drawable.avatar_errorbg);
                }

                // Visibility is set on every bind in both branches because a recycled row keeps
                // whatever the previous item left; staff accounts get no 查看下级 button.
                if (RoleEnum.STAFF.getCode().equals(account.getString("roleKey"))) {
                    helper.getView().findViewById(R.id.paper_button).setVisibility(View.GONE);
                } else {
                    helper.getView().findViewById(R.id.paper_button).setVisibility(View.VISIBLE);
                }

                ((PaperButton) helper.getView().findViewById(R.id.paper_button)).setText("查看下级");

                // At most one of the four blocks matches the title; if none does, the figure views
                // keep what they showed before.
                if (TargetTypeEnum.CONSUME.getName().equals(bundle.getString("target_title"))) {
                    helper.setText(
                            R.id.sale_circle,
                            Double.parseDouble(item.getTarget_consume()) == 0 ? "请设定目标" : FuncUtils
                                    .getCircleNewsRate(item.getTarget_consume(), item.getSale_consume()) + "%")
                            .setText(R.id.complete_money, FuncUtils.formatMoney6(item.getSale_consume()))
                            .setText(R.id.plan_money, FuncUtils.formatMoney6(item.getAction_consume()))
                            .setText(R.id.aim_money, FuncUtils.formatMoney6(item.getTarget_consume()));

                    // StaffAimDetailActivity.getTargetProgress returns the keys sale, action and
                    // target, which drive the completed, planned and target bars in that order.
                    Map<String, String> map = StaffAimDetailActivity.getTargetProgress(item.getTarget_consume(),
                            item.getAction_consume(), item.getSale_consume());

                    HistogramView histogram_Image = (HistogramView) helper.getView().findViewById(R.id.complete_rect);
                    // Each of the three horizontal bars gets its progress from the map and its own
                    // fixed colour; the other three category blocks repeat this same layout.
                    histogram_Image.setProgress(Double.parseDouble(map.get("sale")));
                    histogram_Image.setRateBackgroundColor("#F08487");
                    histogram_Image.setOrientation(HistogramView.HORIZONTAL);

                    HistogramView histogram_Image2 = (HistogramView) helper.getView().findViewById(R.id.plan_rect);
                    histogram_Image2.setProgress(Double.parseDouble(map.get("action")));
                    histogram_Image2.setRateBackgroundColor("#6F88E3");
                    histogram_Image2.setOrientation(HistogramView.HORIZONTAL);

                    HistogramView histogram_Image3 = (HistogramView) helper.getView().findViewById(R.id.aim_rect);
                    histogram_Image3.setProgress(Double.parseDouble(map.get("target")));
                    histogram_Image3.setRateBackgroundColor("#FFD200");
                    histogram_Image3.setOrientation(HistogramView.HORIZONTAL);

                }

                // RECEIVE shows the health_beauty figures.
                if (TargetTypeEnum.RECEIVE.getName().equals(bundle.getString("target_title"))) {
                    helper.setText(
                            R.id.sale_circle,
                            Double.parseDouble(item.getTarget_health_beauty()) == 0 ? "请设定目标" : FuncUtils
                                    .getCircleNewsRate(item.getTarget_health_beauty(), item.getSale_health_beauty()) + "%")
                            .setText(R.id.complete_money, FuncUtils.formatMoney6(item.getSale_health_beauty()))
                            .setText(R.id.plan_money, FuncUtils.formatMoney6(item.getAction_health_beauty()))
                            .setText(R.id.aim_money, FuncUtils.formatMoney6(item.getTarget_health_beauty()));
                    Map<String, String> map = StaffAimDetailActivity.getTargetProgress(item.getTarget_health_beauty(),
                            item.getAction_health_beauty(), item.getSale_health_beauty());

                    HistogramView histogram_Image = (HistogramView) helper.getView().findViewById(R.id.complete_rect);
                    histogram_Image.setProgress(Double.parseDouble(map.get("sale")));
                    histogram_Image.setRateBackgroundColor("#F08487");
                    histogram_Image.setOrientation(HistogramView.HORIZONTAL);

                    HistogramView histogram_Image2 = (HistogramView) helper.getView().findViewById(R.id.plan_rect);
                    histogram_Image2.setProgress(Double.parseDouble(map.get("action")));
                    histogram_Image2.setRateBackgroundColor("#6F88E3");
                    histogram_Image2.setOrientation(HistogramView.HORIZONTAL);

                    HistogramView histogram_Image3 = (HistogramView) helper.getView().findViewById(R.id.aim_rect);
                    histogram_Image3.setProgress(Double.parseDouble(map.get("target")));
                    histogram_Image3.setRateBackgroundColor("#FFD200");
                    histogram_Image3.setOrientation(HistogramView.HORIZONTAL);
                }

                // SALE shows the medical_beauty figures.
                if (TargetTypeEnum.SALE.getName().equals(bundle.getString("target_title"))) {
                    helper.setText(
                            R.id.sale_circle,
                            Double.parseDouble(item.getTarget_medical_beauty()) == 0 ? "请设定目标" : FuncUtils
                                    .getCircleNewsRate(item.getTarget_medical_beauty(), item.getSale_medical_beauty()) + "%")
                            .setText(R.id.complete_money, FuncUtils.formatMoney6(item.getSale_medical_beauty()))
                            .setText(R.id.plan_money, FuncUtils.formatMoney6(item.getAction_medical_beauty()))
                            .setText(R.id.aim_money, FuncUtils.formatMoney6(item.getTarget_medical_beauty()));

                    Map<String, String> map = StaffAimDetailActivity.getTargetProgress(item.getTarget_medical_beauty(),
                            item.getAction_medical_beauty(), item.getSale_medical_beauty());

                    HistogramView histogram_Image = (HistogramView) helper.getView().findViewById(R.id.complete_rect);
                    histogram_Image.setProgress(Double.parseDouble(map.get("sale")));
                    histogram_Image.setRateBackgroundColor("#F08487");
                    histogram_Image.setOrientation(HistogramView.HORIZONTAL);

                    HistogramView histogram_Image2 = (HistogramView) helper.getView().findViewById(R.id.plan_rect);
                    histogram_Image2.setProgress(Double.parseDouble(map.get("action")));
                    histogram_Image2.setRateBackgroundColor("#6F88E3");
                    histogram_Image2.setOrientation(HistogramView.HORIZONTAL);

                    HistogramView histogram_Image3 = (HistogramView) helper.getView().findViewById(R.id.aim_rect);
                    histogram_Image3.setProgress(Double.parseDouble(map.get("target")));
                    histogram_Image3.setRateBackgroundColor("#FFD200");
                    histogram_Image3.setOrientation(HistogramView.HORIZONTAL);

                }

                // PROJECT shows the project figures.
                if (TargetTypeEnum.PROJECT.getName().equals(bundle.getString("target_title"))) {
                    helper.setText(
                            R.id.sale_circle,
                            Double.parseDouble(item.getTarget_project()) == 0 ? "请设定目标" : FuncUtils.getCircleNewsRate(
                                    item.getTarget_project(), item.getSale_project()) + "%")
                            .setText(R.id.complete_money, FuncUtils.formatMoney6(item.getSale_project()))
                            .setText(R.id.plan_money, FuncUtils.formatMoney6(item.getAction_project()))
                            .setText(R.id.aim_money, FuncUtils.formatMoney6(item.getTarget_project()));

                    Map<String, String> map = StaffAimDetailActivity.getTargetProgress(item.getTarget_project(),
                            item.getAction_project(), item.getSale_project());

                    HistogramView histogram_Image = (HistogramView) helper.getView().findViewById(R.id.complete_rect);
                    histogram_Image.setProgress(Double.parseDouble(map.get("sale")));
                    histogram_Image.setRateBackgroundColor("#F08487");
                    histogram_Image.setOrientation(HistogramView.HORIZONTAL);

                    HistogramView histogram_Image2 = (HistogramView) helper.getView().findViewById(R.id.plan_rect);
                    histogram_Image2.setProgress(Double.parseDouble(map.get("action")));
                    histogram_Image2.setRateBackgroundColor("#6F88E3");
                    histogram_Image2.setOrientation(HistogramView.HORIZONTAL);

                    HistogramView histogram_Image3 = (HistogramView) helper.getView().findViewById(R.id.aim_rect);
                    histogram_Image3.setProgress(Double.parseDouble(map.get("target")));
                    histogram_Image3.setRateBackgroundColor("#FFD200");
                    histogram_Image3.setOrientation(HistogramView.HORIZONTAL);

                }

                // Tapping a row opens a sales log only for a store-manager account; clicks on
                // other roles do nothing.
                helper.setOnClickListener(R.id.all_layout, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (account.getString("roleKey").equals(RoleEnum.STOREMANAGER.getCode())) {
                            Bundle bundle1 = new Bundle();
                            // The log request carries the category from the extras, the account's
                            // store, a title built from its username, and both order and type set
                            // to results.
                            bundle1.putString("categoryId", bundle.getString("categoryId"));
                            bundle1.putString("store_id", account.getString("store_id"));
                            if (RoleEnum.STAFF.getCode().equals(account.getString("roleKey"))) {
                                bundle1.putString("staffId", account.getString("id"));
                            } else if (RoleEnum.CONSULTANT.getCode().equals(account.getString("roleKey"))) {
                                bundle1.putString("adviser_id", account.getString("id"));
                            }
                            bundle1.putString("title", account.getString("username") + "的销售日志");
                            bundle1.putString("order", "results");
                            bundle1.putString("type", "results");
                            // Reads the month field at click time, so after a month change the log
                            // follows the currently shown month.
                            bundle1.putString("day", DateTimeUtils.parseDate2(month));
                            UIHelper.showSaleLogOrder(StoreAimDetailActivity.this, bundle1);
                        }
                    }
                });

                helper.getView().findViewById(R.id.paper_button).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passes this screen's extras bundle, month and the row account's id and
                        // role; the role decides which screen opens next.
                        getSubPersonList(StoreAimDetailActivity.this, bundle, month, account.getString("id"),
                                account.getString("roleKey"));
                    }
                });
            }
        };
    }

    /**
     * Fetches the accounts under user_id and opens the detail screen one level lower, with their
     * ids as "uids". StaffAimDetailActivity's 查看下级 calls it too, with its own screen, bundle and month.
     */
    static void getSubPersonList(final Activity activity, final Bundle bundle, final String month, String user_id,
            final String rolekey) {
        UserParam param = new UserParam();
        param.setUid(user_id);

        // An empty uid shows a toast and sends no request.
        if (StringUtils.isEmpty(param.getUid())) {
            Toast.makeText(activity, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();
            return;
        }

        HttpClient.getSubPersonList(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.i("getSubPersonListTAG", "成功返回数据:" + response);
                JSONObject json = JSON.parseObject(response);
                // Status "0" means success, "1000" sends the user to login, and any other status
                // only logs and toasts.
                if ("0".equals(json.getString("status"))) {
                    List<UserParam> user_list = JSONArray.parseArray(json.getString("data"), UserParam.class);
                    if (user_list != null && user_list.size() > 0) {
                        // Ids are joined with a trailing comma that is then cut off, e.g. ids 5
                        // and 8 give "5,8," and then "5,8"; the list is non-empty here, so there
                        // is always a comma to remove.
                        String uids = "";
                        for (int i = 0; i < user_list.size(); i++) {
                            uids = uids + user_list.get(i).getId() + ",";
                        }

                        bundle.putString("month", month);
                        bundle.putString("uids", uids.substring(0, uids.length() - 1));
                        // The clicked account's role picks the next screen one level down:
                        // consultant to staff, store manager to adviser, area manager to store,
                        // boss to area manager. Any other role opens nothing.
                        if (RoleEnum.CONSULTANT.getCode().equals(rolekey)) {
                            UIHelper.showStaffAimDetail(activity, bundle);
                        } else if (RoleEnum.STOREMANAGER.getCode().equals(rolekey)) {
                            UIHelper.showAdviserAimDetail(activity, bundle);
                        } else if (RoleEnum.AREAMANAGER.getCode().equals(rolekey)) {
                            UIHelper.showStoreAimDetail(activity, bundle);
                        } else if (RoleEnum.BOSS.getCode().equals(rolekey)) {
                            UIHelper.showAreaManagerAimDetail(activity, bundle);
                        }

                    } else {
                        // An empty subordinate list gives the same toast as a failed request.
                        Toast.makeText(activity, "没有其他用户", Toast.LENGTH_LONG).show();
                    }

                } else if ("1000".equals(json.getString("status"))) {
                    UIHelper.showLogin(activity);
                } else {
                    Log.i("getSubPersonListTAG", "失败返回数据:" + response.toString());
                    Toast.makeText(activity, "没有其他用户", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("getSubPersonListTAG", "失败返回数据:" + request.toString());
                Toast.makeText(activity, "没有其他用户", Toast.LENGTH_LONG).show();
            }

        }, activity, false);
    }

    private void initEvent() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from the calendar field, which is today's date and is not
                // updated by later picks.
                PerformanceNewsFragment.showDatePickerDialog(StoreAimDetailActivity.this, calendar,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                                String months = "";
                                // The picker's month is zero-based and is padded to two digits,
                                // e.g. 2 gives "03" and 10 gives "11".
                                if (selectedMonth < 9) {
                                    months = "0" + String.valueOf(selectedMonth + 1);
                                } else {
                                    months = "" + String.valueOf(selectedMonth + 1);
                                }
                                // The month changes even when the counter check below skips the
                                // reload.
                                month = String.valueOf(selectedYear) + months;
                                selectDateboolean++;

                                // only the first callback reloads; the counter is reset once data arrives
                                if (selectDateboolean == 0) {
                                    initData();
                                }
                            }
                        });
            }
        });

        pre_month.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // DateTimeUtils.getLastMonth steps the current month string back one month; each
                // click sends its own request.
                month = DateTimeUtils.getLastMonth(month);
                initData();
            }
        });

        next_month.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // DateTimeUtils.getNextMonth steps the month string forward one month, mirroring
                // the previous-month control.
                month = DateTimeUtils.getNextMonth(month);
                initData();
            }
        });

    }

    private void initData() {
        // The request holds the current month, the type code for the category title and the id
        // list; onCreate's extras and the month controls are the only sources of these values.
        final TargetEntity targetInfo = new TargetEntity();
        targetInfo.setMonth(month);
        targetInfo.setType(TargetTypeEnum.getCodeByMsg(target_title));
        targetInfo.setUid(uIds);
        HttpClient.getTargetIndex(targetInfo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.i("getTargetIndexTAG", "返回数据:" + response);
                JSONObject json = JSON.parseObject(response);
                if ("0".equals(json.getString("status"))) {
                    JSONArray jsonArray = JSONArray.parseArray(json.getString("data"));
                    // Resets the picker counter so the next date pick triggers a reload again.
                    selectDateboolean = -1;

                    list = new ArrayList<>();

                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object_json = jsonArray.getJSONObject(i);
                            TargetEntity target = new TargetEntity();
                            target.setAccount(object_json.getString("account"));
                            // fastjson's getLongValue gives 0 for a missing or null field, so
                            // every figure becomes a whole-number string and absent ones become
                            // "0".
                            target.setTarget_consume(object_json.getLongValue("target_consume") + "");
                            target.setTarget_health_beauty(object_json.getLongValue("target_health_beauty") + "");
                            target.setTarget_medical_beauty(object_json.getLongValue("target_medical_beauty") + "");
                            target.setTarget_project(object_json.getLongValue("target_project") + "");
                            target.setSale_consume(object_json.getLongValue("sale_consume") + "");
                            target.setSale_health_beauty(object_json.getLongValue("sale_health_beauty") + "");
                            target.setSale_medical_beauty(object_json.getLongValue("sale_medical_beauty") + "");
                            target.setSale_project(object_json.getLongValue("sale_project") + "");
                            target.setAction_consume(object_json.getLongValue("action_consume") + "");
                            target.setAction_health_beauty(object_json.getLongValue("action_health_beauty") + "");
                            target.setAction_medical_beauty(object_json.getLongValue("action_medical_beauty") + "");
                            target.setAction_project(object_json.getLongValue("action_project") + "");
                            // Avatar is left unset for an empty avatarApp, which makes the adapter
                            // show the default image.
                            if (!StringUtils.isEmpty(object_json.getString("avatarApp"))) {
                                target.setAvatar(object_json.getString("avatarApp"));
                            }
                            // Each row is stamped with the month requested, which the adapter uses
                            // for its date label.
                            target.setMonth(month);
                            list.add(target);
                        }

                    }

                    // Clearing before adding replaces the rows, so an empty response leaves an
                    // empty list rather than the previous month's rows.
                    adapter.clear();
                    adapter.addAll(list);
                    list_view.setAdapter(adapter);
                    // PerformanceNewsFragment.setListViewHeight sets the list view's height from
                    // its filled rows.
                    PerformanceNewsFragment.setListViewHeight(list_view);
                } else if ("1000".equals(json.getString("status"))) {
                    // Status "1000" leads to the login screen here too, matching getSubPersonList.
                    UIHelper.showLogin(StoreAimDetailActivity.this);
                } else {
                    // Any other status keeps the old rows and only shows a short toast.
                    Toast.makeText(StoreAimDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("getTargetIndexTAG", "失败返回数据:" + request.toString());
                Toast.makeText(StoreAimDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }
        }, StoreAimDetailActivity.this, true);
    }
}
