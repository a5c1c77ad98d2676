/*
 * Shows one employee's daily report for a chosen day and lets the user attach a note tag to it.
 * onCreate reads the stored user through ORMLite, binds views with ButterKnife and fetches the
 * list of suggestion tags. onResume then calls loadData and loadMonthDate, which request the day's
 * figures and the running totals from the server and write them into the views. The date label is
 * the shared key: the day arrows and a returned child result change it and reload. Click handlers
 * read values filled by loadData (account, saleIds, did and the shared entity), so they depend on
 * an earlier successful load.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.utils.StringFormatUtil;
import com.valdatro.xibao.common.view.flowlayout.StoreContainerLayout;
import com.valdatro.xibao.common.view.materialspinner.NiceSpinner;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.common.view.tagview.TagOperView;
import com.valdatro.xibao.common.view.tagview.TagsOpertContainerLayout;
import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderServiceTypeEnum;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.ReportEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Most behavior is driven by the extras bundle. The methods below read its account,
 * account_username, date, roleName, user_id and store_id keys, and compare roleName against
 * RoleEnum names to choose what to show and which id to forward.
 */
public class DailyReportActivity extends SwipeBackActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    /**
     * pre_day and next_day move dateText one day back or forward. The text of dateText, in
     * yyyy-MM-dd form, is the day every request and every detail screen uses.
     */
    @Bind(R.id.pre_day)
    TextView preDay;
    @Bind(R.id.date_text)
    TextView dateText;
    @Bind(R.id.next_day)
    TextView nextDay;
    @Bind(R.id.complete_top_arrows)
    ImageView completeTopArrows;//完成情况箭头
    @Bind(R.id.complate_layout)
    RelativeLayout complateLayout;
    /**
     * Made visible when the report has at least one superior and hidden otherwise; the names
     * themselves go into tagcontainerLayout1.
     */
    @Bind(R.id.superior)
    TextView superior;
    /**
     * Flipped between the top and bottom arrow images together with the visibility of
     * performance_linearlayout.
     */
    @Bind(R.id.money_top_arrows)
    ImageView moneyTopArrows;
    @Bind(R.id.performance_layout)
    RelativeLayout performanceLayout;

    /**
     * Body of the performance section, shown or hidden by taps on performance_layout.
     */
    @Bind(R.id.performance_linearlayout)
    LinearLayout performance_linearlayout;
    /**
     * Each havedone_* TextView shows one figure for the day, and the matching *_layout is the tap
     * target that opens its detail list. The nursing, revisit, remind, ordernote, salelog and
     * distribute texts are parsed back to integers to build the completed total, so they must keep
     * the "n次" form.
     */
    @Bind(R.id.havedone_saleConsume)
    TextView havedoneSaleConsume;
    @Bind(R.id.havedone_saleConsume_layout)
    RelativeLayout havedoneSaleConsumeLayout;
    @Bind(R.id.havedone_saleHealthBeauty)
    TextView havedoneSaleHealthBeauty;
    @Bind(R.id.havedone_saleHealthBeauty_layout)
    RelativeLayout havedoneSaleHealthBeautyLayout;
    @Bind(R.id.havedone_saleMedicalBeauty)
    TextView havedoneSaleMedicalBeauty;
    @Bind(R.id.havedone_saleMedicalBeauty_layout)
    RelativeLayout havedoneSaleMedicalBeautyLayout;
    @Bind(R.id.havedone_saleProject)
    TextView havedoneSaleProject;
    @Bind(R.id.havedone_saleProject_layout)
    RelativeLayout havedoneSaleProjectLayout;
    @Bind(R.id.havedone_counttostore)
    TextView havedoneCounttostore;
    @Bind(R.id.havedone_counttostore_layout)
    RelativeLayout havedoneCounttostoreLayout;
    @Bind(R.id.havedone_counttodoor)
    TextView havedoneCounttodoor;
    @Bind(R.id.havedone_counttodoor_layout)
    RelativeLayout havedoneCounttodoorLayout;
    @Bind(R.id.havedone_tagsnursing)
    TextView havedoneTagsnursing;
    @Bind(R.id.havedone_tagsnursing_layout)
    RelativeLayout havedoneTagsnursingLayout;
    @Bind(R.id.havedone_tagsRevisit)
    TextView havedoneTagsRevisit;
    @Bind(R.id.havedone_tagsRevisit_layout)
    RelativeLayout havedoneTagsRevisitLayout;
    @Bind(R.id.havedone_tagsRemind)
    TextView havedoneTagsRemind;
    @Bind(R.id.havedone_tagsRemind_layout)
    RelativeLayout havedoneTagsRemindLayout;
    @Bind(R.id.havedone_tagsActive)
    TextView havedoneTagsActive;
    @Bind(R.id.havedone_tagsActive_layout)
    RelativeLayout havedoneTagsActiveLayout;
    @Bind(R.id.havedone_ordernote)
    TextView havedoneOrdernote;
    @Bind(R.id.havedone_ordernote_layout)
    RelativeLayout havedoneOrdernoteLayout;
    @Bind(R.id.havedone_salelog)
    TextView havedoneSalelog;
    @Bind(R.id.havedone_salelog_layout)
    RelativeLayout havedoneSalelogLayout;
    @Bind(R.id.havedone_distribute)
    TextView havedoneDistribute;
    @Bind(R.id.havedone_distribute_layout)
    RelativeLayout havedoneDistributeLayout;

    /**
     * Set by loadData to red "完成" or green "未完成" from the finish field.
     */
    @Bind(R.id.isfinish)
    TextView isfinish;
    /**
     * In the completed section, cosmetologistLayout is toggled for the STAFF role and
     * StoreAdviserLayout for the CONSULTANT and STOREMANAGER roles.
     */
    @Bind(R.id.cosmetologist_layout)
    LinearLayout cosmetologistLayout;
    @Bind(R.id.Store_adviser_layout)
    LinearLayout StoreAdviserLayout;
    @Bind(R.id.unfinish_top_arrows)
    ImageView unfinishTopArrows;
    @Bind(R.id.unfinish_layout)
    RelativeLayout unfinishLayout;

    /**
     * The same role split as the completed section, applied to the unfinished section toggled by
     * unfinish_layout.
     */
    @Bind(R.id.Notcosmetologist_layout)
    LinearLayout NotcosmetologistLayout;
    @Bind(R.id.Not_Store_adviser_layout)
    LinearLayout NotStoreAdviserLayout;
    /**
     * These unfinished counts are parsed back to integers to build count_off, which decides
     * whether a tag may be submitted.
     */
    @Bind(R.id.havedoneNot_tagsnursing)
    TextView havedoneNotTagsnursing;
    @Bind(R.id.havedoneNot_tagsRevisit)
    TextView havedoneNotTagsRevisit;
    @Bind(R.id.havedoneNot_tagsRemind)
    TextView havedoneNotTagsRemind;
    @Bind(R.id.havedoneNot_tagsActive)
    TextView havedoneNotTagsActive;
    @Bind(R.id.havedoneNot_ordernote)
    TextView havedoneNotOrdernote;
    @Bind(R.id.havedone_salelogNot)
    TextView havedoneSalelogNot;
    @Bind(R.id.havedone_distributeNot)
    TextView havedoneDistributeNot;

    //未完成
    @Bind(R.id.havedone_ordernoteNot_layout)
    RelativeLayout havedoneOrdernoteNotLayout;
    /**
     * Tap targets for the unfinished items; each sets a different type on the shared entity before
     * opening its list.
     */
    @Bind(R.id.havedone_salelogNot_layout)
    RelativeLayout havedoneSalelogNotLayout;
    @Bind(R.id.havedone_distributeNot_layout)
    RelativeLayout havedoneDistributeNotLayout;
    @Bind(R.id.havedone_tagsnursingNot_layout)
    RelativeLayout havedoneTagsnursingNotLayout;
    @Bind(R.id.havedone_tagsRevisitNot_layout)
    RelativeLayout havedoneTagsRevisitNotLayout;
    @Bind(R.id.havedoneNot_tagsRemind_layout)
    RelativeLayout havedoneNotTagsRemindLayout;
    @Bind(R.id.havedoneNot_tagsActive_layout)
    RelativeLayout havedoneNotTagsActiveLayout;

    /**
     * Free text of the tag to submit; submission is refused while it is empty.
     */
    @Bind(R.id.tag_text)
    EditText tagText;

    @Bind(R.id.submit_btn)
    PaperButton submitBtn;
    /**
     * Holds the tags already on the shown report, in the same order as report_tagList, so a click
     * position can be used as an index into that list.
     */
    @Bind(R.id.tagcontainerLayout)
    TagsOpertContainerLayout tagcontainerLayout;
    /**
     * Holds the usernames of the report's superiors; it is cleared before each refill.
     */
    @Bind(R.id.tagcontainerLayout1)
    StoreContainerLayout tagcontainerLayout1;
    /**
     * Shows the content of the report tag last clicked, or the first tag's content right after a
     * load.
     */
    @Bind(R.id.tag_context)
    TextView tag_context;
    /**
     * count_on and count_off hold the completed and unfinished totals as "(n项)". count_off is
     * compared with the literal "(0项)" before a submit.
     */
    @Bind(R.id.count_on)
    TextView count_on;
    @Bind(R.id.count_off)
    TextView count_off;
    /**
     * Filled from tagDataset. The text "选择一个标签" is treated the same as an empty selection when
     * submitting.
     */
    @Bind(R.id.select_tag)
    NiceSpinner selectTag;
    /**
     * Made visible in initView when the report owner's username equals the signed-in user's
     * username.
     */
    @Bind(R.id.addtag_layout)
    LinearLayout addtag_layout;
    /**
     * Shown when the report has tags and hidden when it has none.
     */
    @Bind(R.id.taglist_layout)
    LinearLayout taglist_layout;
    //单月
    @Bind(R.id.havedone_saleConsume_month)
    TextView havedoneSaleConsumeMonth;
    /**
     * The *_month views are filled by loadMonthDate with "截止：" totals. The click handlers pass
     * their text on as monthMoney.
     */
    @Bind(R.id.havedone_saleHealthBeauty_month)
    TextView havedoneSaleHealthBeautyMonth;
    @Bind(R.id.havedone_saleMedicalBeauty_month)
    TextView havedoneSaleMedicalBeautyMonth;
    @Bind(R.id.havedone_saleProject_month)
    TextView havedoneSaleProjectMonth;
    @Bind(R.id.havedone_counttostore_month)
    TextView havedoneCounttostoreMonth;
    @Bind(R.id.havedone_counttodoor_month)
    TextView havedoneCounttodoorMonth;
    /**
     * Starts false, so the first tap on performance_layout takes the else branch: it hides the
     * section, shows the bottom arrow and sets the flag to true. The next tap shows it again.
     */
    private boolean isPerformance = false;
    /**
     * Starts false, so the first tap on complate_layout opens the role's completed section with
     * the top arrow.
     */
    private boolean isComplate = false;
    /**
     * Same toggle pattern as isComplate, for the unfinished section.
     */
    private boolean isFinish = false;
    /**
     * Extras of the starting intent. It stays null if there are none, and loadData and
     * loadMonthDate then do nothing.
     */
    private Bundle bundle;

    private Dao<User, String> userDao;
    private DatabaseHelper dbHelper;
    /**
     * First row of the local User table. onCreate returns before initView when no row with an id
     * exists, so later code can read it.
     */
    private User user;
    /**
     * Report id from the last successful loadData. doAddTag refuses to post while it is empty.
     */
    private String did;
    /**
     * Suggestion tags from getReportTags, used only to map the spinner's chosen name back to a tag
     * id.
     */
    private List<ReportEntity> tagList;
    /**
     * Tags already attached to the shown report. loadData replaces it on every successful reply.
     */
    private List<ReportEntity> report_tagList;
    /**
     * Names from tagList with empty names skipped. It is cleared and refilled on each successful
     * fetch.
     */
    ArrayList<String> tagDataset = new ArrayList<>();
    /**
     * Copied from dailyDomain's account on each successful load. It stays "" until then and is
     * forwarded to the sale log and order list screens.
     */
    private String account = "";
    /**
     * Copied as-is from dailyDomain and forwarded to the unconfirmed sale log screen.
     */
    private String saleIds = ""; //待确认销售日志id
    /**
     * One instance shared by the whole screen. loadData fills its counts and id lists, each detail
     * click overwrites type and day before passing it on, and doAddTag sets dId, content and
     * tagId. Values set by one action therefore stay for the next.
     */
    private OrderDailyEntity entity = new OrderDailyEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report);
        ButterKnife.bind(this);
        // The helper is released in onDestroy.
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);

        try {
            userDao = dbHelper.getDao(User.class);
            // Reads every stored user and treats the first row as the signed-in user.
            List<User> list = userDao.queryBuilder().query();
            // An empty table or a first row without an id counts as signed out: the login screen
            // opens and the rest of onCreate is skipped.
            if (list == null || list.size() == 0 || StringUtils.isEmpty(list.get(0).getId())) {
                UIHelper.showLogin(this);
                return;
            }
            user =  list.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
            // This branch also returns, so initView never runs with user still unset.
            UIHelper.showLogin(this);
            return;
        }
        // Read only after a user is known, because initView compares the owner's name with user.
        bundle = this.getIntent().getExtras();
        initView();
        // Suggestion tags are fetched here and in onActivityResult, not on every resume.
        getReportTags();



    }
    /**
     * Also runs right after onCreate, so this is the first load for the date initView put in the
     * label. It runs again on each return from a child screen, which refreshes the counts. If
     * onCreate went to login early, bundle is still null and both calls do nothing.
     */
    @Override
    protected void onResume(){
        super.onResume();
        loadData(dateText.getText().toString());
        loadMonthDate(dateText.getText().toString());
    }

    private void initView() {

        // The back button is made visible here; its click finishes the activity.
        btnBack.setVisibility(View.VISIBLE);
        // Without extras, the title and date keep whatever the layout sets.
        if (bundle != null) {
            textHeadTitle.setText(bundle.getString("account_username") + "的日报");
            dateText.setText(bundle.getString("date"));

        }
        // When bundle is present, account_username must be present too, because equals is called
        // on it. Here the input area is shown for the owner's own report.
        if (bundle != null && bundle.getString("account_username").equals(user.getUsername())) {
            addtag_layout.setVisibility(View.VISIBLE);
        }

        //标签点击响应事件获取内容
        tagcontainerLayout.setOnTagClickListener(new TagOperView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Log.e("TAG", "点击日报标签:" + text + "position:" + position);
                // The position is used as an index into report_tagList. This works because
                // loadData adds tag names to the container in the list's order.
                tag_context.setText(getContentById(report_tagList, position));
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData(final String day) {
        // A request is made only when extras exist and carry a non-empty account; otherwise the
        // method returns without a toast.
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("account"))) {
            ReportEntity param = new ReportEntity();
            param.setAccount(bundle.getString("account"));
            param.setCalendarDay(day);
            if (!StringUtils.isEmpty(param.getAccount())) {
                // The request runs asynchronously. The callback updates views and fields and
                // returns nothing to the caller.
                HttpClient.getDailyReport(param, new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(String body) {
                        Log.i("getDailyReportTAG", "成功返回数据:" + body);
                        // Drops stale replies. For example, two quick taps on pre_day send
                        // requests for two different days; if the reply for the first day arrives
                        // after the label already shows the second, it is ignored and the second
                        // reply fills the views.
                        if (!day.equals(dateText.getText().toString())) {
                            return;
                        }
                        JSONObject object = JSON.parseObject(body);
                        // Status "0" means data is present. "1000" opens login, and any other
                        // status is only logged.
                        if ("0".equals(object.getString("status"))) {
                            // data arrives as a string holding JSON, so it is parsed a second
                            // time; dailyDomain inside it is parsed a third time.
                            JSONObject data = JSON.parseObject(object.getString("data"));
                            // Stored for doAddTag, which needs it to attach a tag to this report.
                            did = data.getString("did");
                            JSONObject dailyDomain = JSON.parseObject(data.getString("dailyDomain"));
                            account = dailyDomain.getString("account");
                            entity.setAccountName(dailyDomain.getString("account")); //记录点击销售日志员工名称
                            //每天统计数据
                            entity.setCountToDoor(dailyDomain.getString("counttodoor"));//上门
                            entity.setCountToStore(dailyDomain.getString("counttostore"));//到店
                            entity.setTagsNursingNot(dailyDomain.getString("tagsNursingNot"));// 服务
                            entity.setTagsRemindNot(dailyDomain.getString("tagsRemindNot"));// 提醒
                            entity.setTagsRevisitNot(dailyDomain.getString("tagsRevisitNot"));// 回访
                            entity.setTagsActiveNot(dailyDomain.getString("tagsActiveNot"));// 业绩
                            entity.setSaleLogNot(dailyDomain.getString("saleLogNot"));// 销售日志
                            entity.setOrderNoteNot(dailyDomain.getString("orderNoteNot"));//备注
                            entity.setDistributeNot(dailyDomain.getString("distributeNot"));//分派
                            //客户id
                            entity.setActiveCustomerids(dailyDomain.getString("activeCustomerids"));//激活id
                            entity.setActive_not_14_customerids(dailyDomain.getString("active_not_14_customerids"));//激活14天
                            entity.setActive_not_180_customerids(dailyDomain.getString("active_not_180_customerids"));//激活180天
                            entity.setActive_not_30_customerids(dailyDomain.getString("active_not_30_customerids"));//激活30天
                            entity.setActive_not_60_customerids(dailyDomain.getString("active_not_60_customerids"));//激活60天
                            entity.setActive_not_7_customerids(dailyDomain.getString("active_not_7_customerids")); //激活7天
                            entity.setActive_not_90_customerids(dailyDomain.getString("active_not_90_customerids")); //激活90天
                            entity.setCustomerids(dailyDomain.getString("customerids"));
                            entity.setDistributeNotCustomerids(dailyDomain.getString("distributeNotCustomerids")); //分配
                            //订单id
                            entity.setNoteNotOrderids(dailyDomain.getString("noteNotOrderids"));//备注
                            entity.setNursingNotOrderids(dailyDomain.getString("nursingNotOrderids"));//服务
                            entity.setRemindNotOrderids(dailyDomain.getString("remindNotOrderids")); //提醒
                            entity.setRevisitNotOrderids(dailyDomain.getString("revisitNotOrderids")); //回访
                            entity.setSaleLogNotOrderids(dailyDomain.getString("saleLogNotOrderids")); //销售日志
                            saleIds = dailyDomain.getString("saleIds");
                            //标签
                            report_tagList = JSONArray.parseArray(data.getString("tagList"), ReportEntity.class);
                            //上级
                            List<ReportEntity> superiorList = JSONArray.parseArray(data.getString("superiorList"), ReportEntity.class);

                            // Any non-empty value other than "0" counts as finished. For example,
                            // "1" gives red "完成", while null or "0" gives green "未完成".
                            if (!StringUtils.isEmpty(dailyDomain.getString("finish")) && !dailyDomain.getString("finish").equals("0")) {
                                isfinish.setTextColor(Color.RED);
                                isfinish.setText("完成");
                            } else {
                                isfinish.setTextColor(Color.GREEN);
                                isfinish.setText("未完成");
                            }
                            //上级
                            List<String> listname = new ArrayList<>();
                            // Cleared before refilling, so a day without superiors leaves the
                            // container empty instead of showing the previous day's names.
                            tagcontainerLayout1.removeAllTags();
                            if (superiorList != null && superiorList.size() > 0) {
                                for (int i = 0; i < superiorList.size(); i++) {
                                    listname.add(superiorList.get(i).getUsername());
                                }
                                superior.setVisibility(View.VISIBLE);
                                tagcontainerLayout1.setTags(listname);
                            } else {
                                superior.setVisibility(View.GONE);
                            }
                            //标签
                            if (report_tagList != null && report_tagList.size() > 0) {
                                taglist_layout.setVisibility(View.VISIBLE);
                                List<String> item = new ArrayList<>();
                                // Cleared before setTags so tags from another day do not remain.
                                tagcontainerLayout.removeAllTags();
                                for (int i = 0; i < report_tagList.size(); i++) {
                                    item.add(report_tagList.get(i).getTagName());
                                }
                                tagcontainerLayout.setTags(item);
                                // The first tag's content is shown until another tag is clicked.
                                tag_context.setText(report_tagList.get(0).getContent());

                            } else {
                                // With no tags the list is hidden and the content line is emptied.
                                taglist_layout.setVisibility(View.GONE);//隐藏
                                tag_context.setText("");
                            }
                            // Money rows: an empty value shows plain "0元" without the "今日："
                            // prefix. Otherwise the amount formatted by formatMoney8 appears in
                            // the full text and again as the third argument along with
                            // R.color.color_red2, so a format change must be made in both places.
                            if (!StringUtils.isEmpty(dailyDomain.getString("saleConsume"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "今日：" + FuncUtils.formatMoney8(dailyDomain.getString("saleConsume")) + "元", FuncUtils.formatMoney8(dailyDomain.getString("saleConsume")), R.color.color_red2).fillColor();
                                havedoneSaleConsume.setText(spanStr.getResult());
                            } else {
                                havedoneSaleConsume.setText("0元");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("saleHealthBeauty"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "今日：" + FuncUtils.formatMoney8(dailyDomain.getString("saleHealthBeauty")) + "元", FuncUtils.formatMoney8(dailyDomain.getString("saleHealthBeauty")), R.color.color_red2).fillColor();
                                havedoneSaleHealthBeauty.setText(spanStr.getResult());
                            } else {
                                havedoneSaleHealthBeauty.setText("0元");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("saleMedicalBeauty"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "今日：" + FuncUtils.formatMoney8(dailyDomain.getString("saleMedicalBeauty")) + "元", FuncUtils.formatMoney8(dailyDomain.getString("saleMedicalBeauty")), R.color.color_red2).fillColor();
                                havedoneSaleMedicalBeauty.setText(spanStr.getResult());
                            } else {
                                havedoneSaleMedicalBeauty.setText("0元");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("saleProject"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "今日：" + FuncUtils.formatMoney8(dailyDomain.getString("saleProject")) + "元", FuncUtils.formatMoney8(dailyDomain.getString("saleProject")), R.color.color_red2).fillColor();
                                havedoneSaleProject.setText(spanStr.getResult());
                            } else {
                                havedoneSaleProject.setText("0元");
                            }
                            // Visit counts use the raw string with "次" and no money formatting;
                            // the same span call adds the color.
                            if (!StringUtils.isEmpty(dailyDomain.getString("counttostore"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "今日:" + dailyDomain.getString("counttostore") + "次", dailyDomain.getString("counttostore"), R.color.color_red2).fillColor();
                                havedoneCounttostore.setText(spanStr.getResult());
                            } else {
                                havedoneCounttostore.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("counttodoor"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "今日:" + dailyDomain.getString("counttodoor") + "次", dailyDomain.getString("counttodoor"), R.color.color_red2).fillColor();
                                havedoneCounttodoor.setText(spanStr.getResult());
                            } else {
                                havedoneCounttodoor.setText("0次");
                            }
                            // Plain counts: the value plus "次", or "0次" when empty. The parsing
                            // below strips "次" again, so only whole numbers sum cleanly.
                            if (!StringUtils.isEmpty(dailyDomain.getString("tagsNursing"))) {
                                havedoneTagsnursing.setText(dailyDomain.getString("tagsNursing") + "次");
                            } else {
                                havedoneTagsnursing.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("tagsRevisit"))) {
                                havedoneTagsRevisit.setText(dailyDomain.getString("tagsRevisit") + "次");
                            } else {
                                havedoneTagsRevisit.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("tagsRemind"))) {
                                havedoneTagsRemind.setText(dailyDomain.getString("tagsRemind") + "次");
                            } else {
                                havedoneTagsRemind.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("tagsActive"))) {
                                havedoneTagsActive.setText(dailyDomain.getString("tagsActive") + "次");
                            } else {
                                havedoneTagsActive.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("orderNote"))) {
                                havedoneOrdernote.setText(dailyDomain.getString("orderNote") + "次");
                            } else {
                                havedoneOrdernote.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("saleLog"))) {
                                havedoneSalelog.setText(dailyDomain.getString("saleLog") + "次");
                            } else {
                                havedoneSalelog.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("distribute"))) {
                                havedoneDistribute.setText(dailyDomain.getString("distribute") + "次");
                            } else {
                                havedoneDistribute.setText("0次");
                            }
                            // 已完成项数

                            if (bundle.getString("roleName").equals(RoleEnum.STAFF.getName())) {
                                // STAFF total of completed items: nursing + revisit + remind;
                                // tagsActive is not counted. For example, tagsNursing "2", empty
                                // tagsRevisit (shown as "0次") and tagsRemind "1" give "(3项)".
                                // roleName must be present in the extras for this equals call.
                                int havedtag = Integer.parseInt(havedoneTagsnursing.getText().toString().replace("次", "").trim());
                                int havedrev = Integer.parseInt(havedoneTagsRevisit.getText().toString().replace("次", "").trim());
                                int havedremin = Integer.parseInt(havedoneTagsRemind.getText().toString().replace("次", "").trim());
                                int all = havedrev + havedremin + havedtag;
                                count_on.setText("(" + all + "项)");
                            } else {
                                // Any other role totals remark, sale log and distribute counts
                                // instead. For example, "1次", "0次" and "4次" give "(5项)".
                                int haveorder = Integer.parseInt(havedoneOrdernote.getText().toString().replace("次", "").trim());
                                int havedsale = Integer.parseInt(havedoneSalelog.getText().toString().replace("次", "").trim());
                                int havedredis = Integer.parseInt(havedoneDistribute.getText().toString().replace("次", "").trim());
                                int all1 = haveorder + havedsale + havedredis;
                                count_on.setText("(" + all1 + "项)");
                            }

                            // Unfinished counts follow the same value-plus-"次" or "0次" rule and
                            // feed count_off.
                            if (!StringUtils.isEmpty(dailyDomain.getString("tagsNursingNot"))) {
                                havedoneNotTagsnursing.setText(dailyDomain.getString("tagsNursingNot") + "次");

                            } else {

                                havedoneNotTagsnursing.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("tagsRevisitNot"))) {
                                havedoneNotTagsRevisit.setText(dailyDomain.getString("tagsRevisitNot") + "次");
                            } else {
                                havedoneNotTagsRevisit.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("tagsRemindNot"))) {
                                havedoneNotTagsRemind.setText(dailyDomain.getString("tagsRemindNot") + "次");
                            } else {
                                havedoneNotTagsRemind.setText("0次");
                            }

                            if (!StringUtils.isEmpty(dailyDomain.getString("tagsActiveNot"))) {
                                havedoneNotTagsActive.setText(dailyDomain.getString("tagsActiveNot") + "次");
                            } else {
                                havedoneNotTagsActive.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("orderNoteNot"))) {
                                havedoneNotOrdernote.setText(dailyDomain.getString("orderNoteNot") + "次");
                            } else {
                                havedoneNotOrdernote.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("saleLogNot"))) {
                                havedoneSalelogNot.setText(dailyDomain.getString("saleLogNot") + "次");
                            } else {
                                havedoneSalelogNot.setText("0次");
                            }
                            if (!StringUtils.isEmpty(dailyDomain.getString("distributeNot"))) {
                                havedoneDistributeNot.setText(dailyDomain.getString("distributeNot") + "次");
                            } else {
                                havedoneDistributeNot.setText("0次");
                            }
                            // 未完成项数
                            if (bundle.getString("roleName").equals(RoleEnum.STAFF.getName())) {
                                // STAFF unfinished total uses the same three items as the
                                // completed total. Only "(0项)" here lets a tag be submitted.
                                int havedtag = Integer.parseInt(havedoneNotTagsnursing.getText().toString().replace("次", "").trim());
                                int havedrev = Integer.parseInt(havedoneNotTagsRevisit.getText().toString().replace("次", "").trim());
                                int havedremin = Integer.parseInt(havedoneNotTagsRemind.getText().toString().replace("次", "").trim());
                                int all = havedrev + havedremin + havedtag;
                                count_off.setText("(" + all + "项)");
                            } else {
                                // Other roles sum unfinished remarks, sale logs and distributions.
                                // For example, "0次", "2次" and "0次" give "(2项)", which blocks
                                // submission.
                                int haveorder = Integer.parseInt(havedoneNotOrdernote.getText().toString().replace("次", "").trim());
                                int havedsale = Integer.parseInt(havedoneSalelogNot.getText().toString().replace("次", "").trim());
                                int havedredis = Integer.parseInt(havedoneDistributeNot.getText().toString().replace("次", "").trim());
                                int all1 = haveorder + havedsale + havedredis;
                                count_off.setText("(" + all1 + "项)");
                            }
                        } else if ("1000".equals(object.getString("status"))) {
                            // Status "1000" opens the login screen; the report views are left as
                            // they were.
                            UIHelper.showLogin(DailyReportActivity.this);
                        } else {
                            // Other statuses are only logged, and the views keep the values of the
                            // last successful load.
                            Log.i("getDailyReportTAG", "获取数据失败:" + body);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A network failure is only logged; nothing on screen changes.
                        Log.i("getDailyReportTAG", "失败返回数据:" + request.toString());
                    }
                }, this);

            } else {
                Toast.makeText(DailyReportActivity.this, "缺少请求参数[account]", Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * Requests the running totals up to the given day and fills the *_month views. It has the same
     * extras and account requirements as loadData.
     */
    private void loadMonthDate(final String day) {
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("account"))) {
            ReportEntity param = new ReportEntity();
            param.setAccount(bundle.getString("account"));
            param.setCalendarDay(day);
            if (!StringUtils.isEmpty(param.getAccount())) {
                HttpClient.getDailyReportTotal(param, new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(String body) {
                        Log.i("getDailyReportTAG", "成功返回数据:" + body);
                        // Here the body is parsed before the stale check, but a reply for a day no
                        // longer shown is discarded all the same.
                        JSONObject object = JSON.parseObject(body);
                        if (!day.equals(dateText.getText().toString())) {
                            return;
                        }
                        if ("0".equals(object.getString("status"))) {

                            JSONObject data = JSON.parseObject(object.getString("data"));

                            // Totals use the "截止：" prefix and the same formatMoney8 and color
                            // pattern as the daily money rows; empty values show plain "0元".
                            if (!StringUtils.isEmpty(data.getString("total_consume"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "截止：" + FuncUtils.formatMoney8(data.getString("total_consume")) + "元", FuncUtils.formatMoney8(data.getString("total_consume")), R.color.color_red2).fillColor();
                                havedoneSaleConsumeMonth.setText(spanStr.getResult());
                            } else {
                                havedoneSaleConsumeMonth.setText("0元");
                            }
                            if (!StringUtils.isEmpty(data.getString("total_health_beauty"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "截止：" + FuncUtils.formatMoney8(data.getString("total_health_beauty")) + "元", FuncUtils.formatMoney8(data.getString("total_health_beauty")), R.color.color_red2).fillColor();
                                havedoneSaleHealthBeautyMonth.setText(spanStr.getResult());
                            } else {
                                havedoneSaleHealthBeautyMonth.setText("0元");
                            }
                            if (!StringUtils.isEmpty(data.getString("total_medical_beauty"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "截止：" + FuncUtils.formatMoney8(data.getString("total_medical_beauty")) + "元", FuncUtils.formatMoney8(data.getString("total_medical_beauty")), R.color.color_red2).fillColor();
                                havedoneSaleMedicalBeautyMonth.setText(spanStr.getResult());
                            } else {
                                havedoneSaleMedicalBeautyMonth.setText("0元");
                            }
                            if (!StringUtils.isEmpty(data.getString("total_project"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "截止：" + FuncUtils.formatMoney8(data.getString("total_project")) + "元", FuncUtils.formatMoney8(data.getString("total_project")), R.color.color_red2).fillColor();
                                havedoneSaleProjectMonth.setText(spanStr.getResult());
                            } else {
                                havedoneSaleProjectMonth.setText("0元");
                            }
                            // Visit totals show the raw count plus "次", or "0次" when empty.
                            if (!StringUtils.isEmpty(data.getString("total_count_to_store"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "截止:" + data.getString("total_count_to_store") + "次", data.getString("total_count_to_store"), R.color.color_red2).fillColor();
                                havedoneCounttostoreMonth.setText(spanStr.getResult());
                            } else {
                                havedoneCounttostoreMonth.setText("0次");
                            }
                            if (!StringUtils.isEmpty(data.getString("total_count_to_door"))) {
                                StringFormatUtil spanStr = new StringFormatUtil(DailyReportActivity.this, "截止:" + data.getString("total_count_to_door") + "次", data.getString("total_count_to_door"), R.color.color_red2).fillColor();
                                havedoneCounttodoorMonth.setText(spanStr.getResult());
                            } else {
                                havedoneCounttodoorMonth.setText("0次");
                            }

                        } else if ("1000".equals(object.getString("status"))) {
                            // Status "1000" opens login; other statuses are logged and the month
                            // views keep their values.
                            UIHelper.showLogin(DailyReportActivity.this);
                        } else {
                            Log.i("getDailyReportTAG", "获取数据失败:" + body);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i("getDailyReportTAG", "失败返回数据:" + request.toString());
                    }
                }, this);

            } else {
                Toast.makeText(DailyReportActivity.this, "缺少请求参数[account]", Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * ButterKnife wires every listed id to this method, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.date_text, R.id.btnBack, R.id.submit_btn, R.id.pre_day, R.id.next_day, R.id.performance_layout, R.id.havedone_saleConsume_layout, R.id.havedone_saleHealthBeauty_layout, R.id.havedone_saleMedicalBeauty_layout, R.id.havedone_saleProject_layout, R.id.havedone_counttostore_layout, R.id.havedone_counttodoor_layout, R.id.complate_layout, R.id.havedone_ordernote_layout, R.id.havedone_salelog_layout, R.id.havedone_distribute_layout, R.id.havedone_tagsnursing_layout, R.id.havedone_tagsRevisit_layout, R.id.havedone_tagsRemind_layout, R.id.havedone_tagsActive_layout, R.id.unfinish_layout, R.id.havedone_ordernoteNot_layout, R.id.havedone_salelogNot_layout, R.id.havedone_distributeNot_layout, R.id.havedone_tagsnursingNot_layout, R.id.havedone_tagsRevisitNot_layout, R.id.havedoneNot_tagsRemind_layout, R.id.havedoneNot_tagsActive_layout, R.id.havedone_saleLog_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_text:
                //点击日期去历史排名
                UIHelper.showStaffHistoryRank(this, 0, bundle);
                break;

            case R.id.btnBack:
                finish();
                break;
            case R.id.submit_btn:
                // Tags can be added only while the label shows today's date in yyyy-MM-dd form.
                // For example, yesterday's report gets the daily_date_commit toast.
                if (!dateText.getText().toString().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
                    Toast.makeText(DailyReportActivity.this, R.string.daily_date_commit, Toast.LENGTH_LONG).show();

                    return;
                }
                // Submission is refused unless the unfinished total text is "(0项)". This
                // depends on count_off keeping the "(n项)" format set in loadData, and on loadData
                // having run at least once for the shown date.
                if (!"(0项)".equals(count_off.getText().toString())) {

                    Toast.makeText(DailyReportActivity.this, "未完成还有" + (count_off.getText().toString()), Toast.LENGTH_LONG).show();


                    return;
                }

                // The tag text must not be empty.
                if (StringUtils.isEmpty(tagText.getText().toString())) {
                    Toast.makeText(DailyReportActivity.this, R.string.daily_edit_commit, Toast.LENGTH_LONG).show();

                    return;
                }
                // A tag must be chosen in the spinner; its placeholder text counts as no choice.
                if (StringUtils.isEmpty(selectTag.getText().toString()) || "选择一个标签".equals(selectTag.getText().toString())) {
                    Toast.makeText(DailyReportActivity.this, R.string.daily_selectTag, Toast.LENGTH_LONG).show();

                    return;
                }
                // All checks passed, so the tag is posted. Failures in doAddTag are reported by
                // toast.
                doAddTag();

                break;
            case R.id.pre_day:
                // There is no lower limit on going back. The label changes first so both loads and
                // their stale checks use the new day.
                dateText.setText(DateTimeUtils.getLastDate(dateText.getText().toString()));
                loadData(dateText.getText().toString());
                loadMonthDate(dateText.getText().toString());
                break;
            case R.id.next_day:
                // The date moves forward only when DateTimeUtils.compareDate returns false for now
                // against the next day; otherwise the tap does nothing.
                String next_day = DateTimeUtils.getNextDate(dateText.getText().toString());
                if (!DateTimeUtils.compareDate(new Date(), DateTimeUtils.parseDate(next_day, "yyyy-MM-dd"))) {
                    dateText.setText(next_day);
                    loadData(dateText.getText().toString());
                    loadMonthDate(dateText.getText().toString());
                }
                break;
            case R.id.performance_layout:
                // Toggles the performance section; see isPerformance for the order of states.
                if (isPerformance) {
                    moneyTopArrows.setImageResource(R.drawable.top_arrows);
                    performance_linearlayout.setVisibility(View.VISIBLE);
                    isPerformance = !isPerformance;
                } else {
                    moneyTopArrows.setImageResource(R.drawable.bottom_arrows);
                    performance_linearlayout.setVisibility(View.GONE);
                    isPerformance = !isPerformance;
                }
                break;
            case R.id.havedone_saleConsume_layout:
                // Opens the sale list for this category. dayMoney and monthMoney carry the
                // displayed text with its prefix and unit, not a bare number. The categoryId and
                // title are sent together.
                Bundle bundle3 = new Bundle();
                bundle3.putString("account", account);
                bundle3.putString("day", dateText.getText().toString());
                bundle3.putString("categoryId", "12");
                bundle3.putString("dayMoney", havedoneSaleConsume.getText().toString());
                bundle3.putString("monthMoney", havedoneSaleConsumeMonth.getText().toString());
                bundle3.putString("title", "消耗金额");
                bundle3.putString("store_id", bundle.getString("store_id"));
                bundle3.putString("type", "daily"); //统计分类
                bundle3.putString("order", "daily");
                //这里的id，我要根据角色来划分，员工id，和咨询id，不同的角色id是不同的
                if (RoleEnum.STAFF.getName().equals(bundle.getString("roleName"))) {
                    bundle3.putString("staffId", bundle.getString("user_id"));
                } else if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName"))) {
                    bundle3.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showSaleLogOrder(this, bundle3);
                break;
            case R.id.havedone_saleHealthBeauty_layout:
                // Same pattern as the consume row, with this row's categoryId, title and amount
                // texts.
                Bundle bundle4 = new Bundle();
                bundle4.putString("account", account);
                bundle4.putString("day", dateText.getText().toString());
                bundle4.putString("categoryId", "9");
                bundle4.putString("dayMoney", havedoneSaleHealthBeauty.getText().toString());
                bundle4.putString("monthMoney", havedoneSaleHealthBeautyMonth.getText().toString());
                bundle4.putString("title", "生美金额");
                bundle4.putString("store_id", bundle.getString("store_id"));
                bundle4.putString("type", "daily");
                bundle4.putString("order", "daily");
                if (RoleEnum.STAFF.getName().equals(bundle.getString("roleName"))) {
                    bundle4.putString("staffId", bundle.getString("user_id"));
                } else if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName"))) {
                    bundle4.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showSaleLogOrder(this, bundle4);
                break;
            case R.id.havedone_saleMedicalBeauty_layout:
                // Same pattern as the consume row, with this row's categoryId, title and amount
                // texts.
                Bundle bundle5 = new Bundle();
                bundle5.putString("account", account);
                bundle5.putString("day", dateText.getText().toString());
                bundle5.putString("categoryId", "10");
                bundle5.putString("dayMoney", havedoneSaleMedicalBeauty.getText().toString());
                bundle5.putString("monthMoney", havedoneSaleMedicalBeautyMonth.getText().toString());
                bundle5.putString("title", "医美金额");
                bundle5.putString("store_id", bundle.getString("store_id"));
                bundle5.putString("type", "daily");
                bundle5.putString("order", "daily");
                if (RoleEnum.STAFF.getName().equals(bundle.getString("roleName"))) {
                    bundle5.putString("staffId", bundle.getString("user_id"));
                } else if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName"))) {
                    bundle5.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showSaleLogOrder(this, bundle5);

                break;
            case R.id.havedone_saleProject_layout:
                // Same pattern as the consume row, with this row's categoryId, title and amount
                // texts.
                Bundle bundle6 = new Bundle();
                bundle6.putString("account", account);
                bundle6.putString("day", dateText.getText().toString());
                bundle6.putString("categoryId", "11");
                bundle6.putString("dayMoney", havedoneSaleProject.getText().toString());
                bundle6.putString("monthMoney", havedoneSaleProjectMonth.getText().toString());
                bundle6.putString("title", "产品金额");
                bundle6.putString("store_id", bundle.getString("store_id"));
                bundle6.putString("type", "daily");
                bundle6.putString("order", "daily");
                if (RoleEnum.STAFF.getName().equals(bundle.getString("roleName"))) {
                    bundle6.putString("staffId", bundle.getString("user_id"));
                } else if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName"))) {
                    bundle6.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showSaleLogOrder(this, bundle6);
                break;
            case R.id.havedone_counttostore_layout:
                // Opens the order list for the day, filtered by the ORDER type code and the
                // in-store service type code.
                Bundle bundle7 = new Bundle();
                bundle7.putString("account", account);
                bundle7.putString("order_type", OrderTypeEnum.ORDER.getCode());
                bundle7.putString("orderType", OrderServiceTypeEnum.STORETYPE.code);
                bundle7.putString("day", dateText.getText().toString());
                UIHelper.showOrderList(this, bundle7);
                break;
            case R.id.havedone_counttodoor_layout:
                // Same as the in-store row but with the home service type code.
                Bundle bundle8 = new Bundle();
                bundle8.putString("account", account);
                bundle8.putString("order_type", OrderTypeEnum.ORDER.getCode());
                bundle8.putString("orderType", OrderServiceTypeEnum.HOMETYPE.code);
                bundle8.putString("day", dateText.getText().toString());
                UIHelper.showOrderList(this, bundle8);

                break;
            case R.id.complate_layout:
                // Toggles the role's completed section. Roles other than STAFF, CONSULTANT and
                // STOREMANAGER only get the arrow change.
                if (isComplate) {
                    completeTopArrows.setImageResource(R.drawable.bottom_arrows);
                    if (bundle != null) {
                        if (RoleEnum.STAFF.getName().equals(bundle.getString("roleName"))) {
                            cosmetologistLayout.setVisibility(View.GONE);
                        } else if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName")) || RoleEnum.STOREMANAGER.getName().equals(bundle.getString("roleName"))) {
                            StoreAdviserLayout.setVisibility(View.GONE);
                        }
                    }

                    isComplate = !isComplate;
                } else {
                    completeTopArrows.setImageResource(R.drawable.top_arrows);
                    if (bundle != null) {
                        if (RoleEnum.STAFF.getName().equals(bundle.getString("roleName"))) {
                            cosmetologistLayout.setVisibility(View.VISIBLE);
                        } else if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName")) || RoleEnum.STOREMANAGER.getName().equals(bundle.getString("roleName"))) {
                            StoreAdviserLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    isComplate = !isComplate;
                }
                break;
            case R.id.havedone_ordernote_layout:
                // Each detail row sets the entity's type and day just before passing it, because
                // the same instance is reused for every row and still holds the previous row's
                // type.
                entity.setType(OrderTypeEnum.REMARKFINISH.getCode());
                entity.setDay(dateText.getText().toString());
                Bundle unremark_bundle = new Bundle();
                unremark_bundle.putSerializable("entity", entity);
                unremark_bundle.putString("account_username", bundle.getString("account_username"));
                unremark_bundle.putString("userName", user.getUsername());
                unremark_bundle.putString("rolekey", user.getRoleKey());
                UIHelper.showOrdersDailyList(this, unremark_bundle);
                break;
            case R.id.havedone_salelog_layout: //点击跳转销售日志
                // Opens confirmed sale logs for the shown date. Only the CONSULTANT role adds
                // adviser_id.
                Bundle salelog_bundle = new Bundle();
                salelog_bundle.putString("confirmDate", dateText.getText().toString());
                salelog_bundle.putString("store_id", bundle.getString("store_id"));
                salelog_bundle.putString("title", "确认销售日志详情");
                salelog_bundle.putString("order", "queren");
                //这里的id，我要根据角色来划分，员工id，和咨询id，不同的角色id是不同的
                if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName"))) {
                    salelog_bundle.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showSaleLogOrder(this, salelog_bundle);
                break;
            case R.id.havedone_distribute_layout:
                // The activation customer list is opened here with the distributed type and again
                // below with the activated type; type is what tells the two apart.
                entity.setType(OrderTypeEnum.CUSTOMERDISFINISH.getCode());//分派
                entity.setDay(dateText.getText().toString());
                Bundle customer_bundle = new Bundle();
                customer_bundle.putSerializable("entity", entity);
                UIHelper.showActiveLogCustomList(this, customer_bundle);
                break;
            case R.id.havedone_tagsnursing_layout:  //跳转服务提醒
                // The order service screen is shared by the nursing, revisit and remind rows,
                // which differ only in the entity type.
                entity.setType(OrderTypeEnum.SERVICEORDERFINISH.getCode());//服务
                entity.setDay(dateText.getText().toString());
                Bundle bundle_tag = new Bundle();
                bundle_tag.putSerializable("entity", entity);
                UIHelper.showOrderService(this, bundle_tag);

                break;
            case R.id.havedone_tagsRevisit_layout:  //跳转回访提醒
                entity.setType(OrderTypeEnum.REVISITORDERFINISH.getCode());//回访
                entity.setDay(dateText.getText().toString());
                Bundle bundle_tagRevisit = new Bundle();
                bundle_tagRevisit.putSerializable("entity", entity);
                UIHelper.showOrderService(this, bundle_tagRevisit);
                break;
            case R.id.havedone_tagsRemind_layout:  //跳转提醒提醒
                entity.setType(OrderTypeEnum.REMINDORDERFINISH.getCode());//提醒
                entity.setDay(dateText.getText().toString());
                Bundle bundle_tagRemin = new Bundle();
                bundle_tagRemin.putSerializable("entity", entity);
                UIHelper.showOrderService(this, bundle_tagRemin);
                break;
            case R.id.havedone_tagsActive_layout:  //显示激活日志激活情况
                // Activated customers for the day, using the same customer list screen as the
                // distribute row.
                entity.setType(OrderTypeEnum.ACTIVATEFINISH.getCode());//业绩（激活）
                entity.setDay(dateText.getText().toString());
                Bundle bundle_tagActive = new Bundle();
                bundle_tagActive.putSerializable("entity", entity);
                UIHelper.showActiveLogCustomList(this, bundle_tagActive);

                break;
            case R.id.unfinish_layout:
                // Toggles the role's unfinished section the same way complate_layout toggles the
                // completed one.
                if (isFinish) {
                    unfinishTopArrows.setImageResource(R.drawable.bottom_arrows);
                    if (bundle != null) {
                        if (RoleEnum.STAFF.getName().equals(bundle.getString("roleName"))) {
                            NotcosmetologistLayout.setVisibility(View.GONE);
                        } else if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName")) || RoleEnum.STOREMANAGER.getName().equals(bundle.getString("roleName"))) {
                            NotStoreAdviserLayout.setVisibility(View.GONE);
                        }
                    }

                    isFinish = !isFinish;
                } else {
                    unfinishTopArrows.setImageResource(R.drawable.top_arrows);
                    if (bundle != null) {
                        if (RoleEnum.STAFF.getName().equals(bundle.getString("roleName"))) {
                            NotcosmetologistLayout.setVisibility(View.VISIBLE);

                        } else if (RoleEnum.CONSULTANT.getName().equals(bundle.getString("roleName")) || RoleEnum.STOREMANAGER.getName().equals(bundle.getString("roleName"))) {
                            NotStoreAdviserLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    isFinish = !isFinish;
                }
                break;
            case R.id.havedone_ordernoteNot_layout:
                // Unfinished remarks. The type is set on the entity and also sent as a separate
                // "type" string, together with the report owner's username and the signed-in
                // user's name and role key.
                entity.setType(OrderTypeEnum.UNREMARK.getCode());//未备注
                entity.setDay(dateText.getText().toString());
                //备注
                Bundle store_bundle = new Bundle();
                store_bundle.putSerializable("entity", entity);
                store_bundle.putString("account", account);
                store_bundle.putString("day", dateText.getText().toString());
                store_bundle.putString("type", OrderTypeEnum.UNREMARK.getCode());//未备注
                store_bundle.putString("rolekey", user.getRoleKey());
                store_bundle.putString("account_username", bundle.getString("account_username"));
                store_bundle.putString("userName", user.getUsername());
                UIHelper.showOrdersDailyList(this, store_bundle);

                break;
            case R.id.havedone_salelogNot_layout://跳转销售日志
                // Unconfirmed sale logs are selected by the saleIds string from the last load, not
                // by an entity.
                Bundle store_bundle1 = new Bundle();
                store_bundle1.putString("saleIds", saleIds);
                store_bundle1.putString("title", "销售日志");
                store_bundle1.putString("order", "weiqueren");
                store_bundle1.putString("time", dateText.getText().toString());
                store_bundle1.putString("account_username", bundle.getString("account_username"));
                store_bundle1.putString("userName", user.getUsername());

                UIHelper.showSaleLogOrder(this, store_bundle1);

                break;
            case R.id.havedone_distributeNot_layout:
                // Unassigned customers. user_id and store_id come from the signed-in user, not
                // from the report owner's extras.
                entity.setType(OrderTypeEnum.CUSTOMERDIS.getCode());//激活-分派
                entity.setDay(dateText.getText().toString());
                Bundle store_bundle2 = new Bundle();
                store_bundle2.putSerializable("entity", entity);
                store_bundle2.putString("account_username", bundle.getString("account_username"));
                store_bundle2.putString("userName", user.getUsername());
                store_bundle2.putString("rolekey", user.getRoleKey());
                store_bundle2.putString("user_id", user.getId());//当前用户id
                store_bundle2.putString("store_id", user.getStore_id());//当前用户门店id
                UIHelper.showUnDailyAssignCustomList(this, store_bundle2);
                break;
            case R.id.havedone_tagsnursingNot_layout:
                // Unfinished nursing, revisit and remind rows all open the daily order list and
                // differ only in the entity type.
                entity.setType(OrderTypeEnum.SERVICEORDER.getCode());//未服务
                entity.setDay(dateText.getText().toString());
                Bundle item = new Bundle();
                item.putSerializable("entity", entity);
                item.putString("account_username", bundle.getString("account_username"));
                item.putString("userName", user.getUsername());
                item.putString("rolekey", user.getRoleKey());//身份权限
                UIHelper.showOrdersDailyList(this, item);
                break;
            case R.id.havedone_tagsRevisitNot_layout:
                entity.setType(OrderTypeEnum.REVISITORDER.getCode());//未回访
                entity.setDay(dateText.getText().toString());
                Bundle item1 = new Bundle();
                item1.putSerializable("entity", entity);
                item1.putString("account_username", bundle.getString("account_username"));
                item1.putString("userName", user.getUsername());
                item1.putString("rolekey", user.getRoleKey());
                UIHelper.showOrdersDailyList(this, item1);
                break;
            case R.id.havedoneNot_tagsRemind_layout:
                entity.setType(OrderTypeEnum.REMINDORDER.getCode());//未提醒
                entity.setDay(dateText.getText().toString());
                Bundle item2 = new Bundle();
                item2.putSerializable("entity", entity);
                item2.putString("account_username", bundle.getString("account_username"));
                item2.putString("userName", user.getUsername());
                item2.putString("rolekey", user.getRoleKey());
                UIHelper.showOrdersDailyList(this, item2);
                break;
            case R.id.havedoneNot_tagsActive_layout:  //未完成激活显示
                // Unfinished activations open the activation cycle screen with the same owner and
                // viewer fields as the other unfinished rows.
                entity.setType(OrderTypeEnum.ACTIVE.getCode());//激活
                entity.setDay(dateText.getText().toString());
                Bundle item_activate = new Bundle();
                item_activate.putSerializable("entity", entity);
                item_activate.putString("account_username", bundle.getString("account_username"));
                item_activate.putString("userName", user.getUsername());
                item_activate.putString("rolekey", user.getRoleKey());
                UIHelper.showDailyActivatCycle(this, item_activate);
                break;
        }
    }

    /**
     * 获取建议标签
     */
    private void getReportTags() {
        // Sent with an empty ReportEntity, so the same suggestion tags are requested whichever
        // report is shown.
        ReportEntity param = new ReportEntity();
        HttpClient.getReportTags(param, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String body) {
                Log.i("getReportTagsTAG", "2131165303" + body);
                JSONObject object = JSON.parseObject(body);
                if ("0".equals(object.getString("status"))) {
                    // tagList replaces the previous list on each successful reply, so later id
                    // lookups use the newest suggestions.
                    tagList = JSONArray.parseArray(object.getString("data"), ReportEntity.class);
                    tagDataset.clear();
                    if (tagList != null && tagList.size() > 0) {
                        for (int i = 0; i < tagList.size(); i++) {
                            // Names that are empty are skipped, so spinner positions may not line
                            // up with tagList indexes; getTagIdByName looks tags up by name for
                            // that reason.
                            if (!StringUtils.isEmpty(tagList.get(i).getTagName())) {
                                tagDataset.add(tagList.get(i).getTagName());
                            }
                        }
                        // The spinner is given data only when at least one tag came back.
                        selectTag.attachDataSource(tagDataset);
                    }
                } else if ("1000".equals(object.getString("status"))) {
                    // Status "1000" opens login; other statuses and failures are only logged.
                    UIHelper.showLogin(DailyReportActivity.this);
                } else {
                    Log.i("getReportTagsTAG", "2131165263" + body);
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("getReportTagsTAG", "2131165261" + request.toString());
            }
        }, this);

    }

    private void doAddTag() {
        // did comes from the last successful loadData. Before that it is null, and the check below
        // stops the post.
        entity.setdId(did);
        entity.setContent(tagText.getText().toString());
        // The spinner shows names only, so the id is found by name in tagList.
        entity.setTagId(getTagIdByName(tagList, selectTag.getText().toString()));
        // Both the report id and the tag id must be non-empty before the request is sent.
        if (!StringUtils.isEmpty(entity.getdId()) && !StringUtils.isEmpty(entity.getTagId())) {
            HttpClient.addReportTags(entity, new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(String body) {
                    Log.i("addReportTag", "成功返回数据:" + body);
                    JSONObject object = JSON.parseObject(body);
                    if ("0".equals(object.getString("status"))) {
                        // On success the input is cleared and only the day is reloaded, so the new
                        // tag appears; the month totals are not requested again.
                        tagText.setText("");
                        Toast.makeText(DailyReportActivity.this, R.string.addTag_success, Toast.LENGTH_LONG).show();

                        loadData(dateText.getText().toString());
                    } else if ("1000".equals(object.getString("status"))) {
                        UIHelper.showLogin(DailyReportActivity.this);
                    } else {
                        // Any status other than "0" or "1000" shows the failure toast and keeps
                        // the typed text.
                        Toast.makeText(DailyReportActivity.this, R.string.addTag_failure, Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure is only logged; the typed text stays in the field.
                    Log.i("addReportTag", "失败返回数据:" + request.toString());
                }
            }, this);


        } else {
            // The toast shows the missing values, for example a null dId when no report has loaded
            // yet.
            Toast.makeText(DailyReportActivity.this, "缺少请求参数[dId]" + entity.getdId() + "[tagId]" + entity.getTagId(), Toast.LENGTH_LONG).show();
        }

    }

    private String getTagIdByName(List<ReportEntity> list, String tagName) {
        // A null or empty list gives "", which makes doAddTag refuse to post.
        if (list == null || list.size() == 0) return "";
        for (int i = 0; i < list.size(); i++) {
            // A linear scan where the first matching name wins if names repeat. For example, with
            // tags A (id 3) and B (id 5), choosing "B" returns "5"; an unknown name returns "".
            if (!StringUtils.isEmpty(list.get(i).getTagName()) && tagName.equals(list.get(i).getTagName())) {
                return list.get(i).getId() + "";
            }
        }
        return "";
    }
    //根据id获取内容
    private String getContentById(List<ReportEntity> list, int tagId) {
        // A null or empty list gives "". Otherwise the click position picks the entry by index.
        if (list == null || list.size() == 0 || StringUtils.isEmpty(tagId + "")) return "";
        // Positions past the end give "". For example, with three tags, position 3 returns "".
        if (tagId < list.size()) {
            return list.get(tagId).getContent();
        } else {
            return "";
        }
    }


    /**
     * requestCode is not checked, so any child screen that returns RESULT_OK with data is handled
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // The returned date becomes the report day. It should be yyyy-MM-dd, because the
                // submit check and next_day parsing expect that form.
                dateText.setText(data.getStringExtra("date"));
                Log.e("date---->", data.getStringExtra("date"));

                // Reloads the day, the month totals and the suggestion tags for the new date.
                loadData(dateText.getText().toString());
                loadMonthDate(dateText.getText().toString());
                getReportTags();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper obtained in onCreate once the activity is destroyed.
        if(dbHelper != null){
            dbHelper.releaseAll();
        }
    }
}
