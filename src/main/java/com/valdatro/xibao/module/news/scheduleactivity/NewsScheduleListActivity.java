/*
 * Shows the schedule for the day picked on a calendar as two lists: open entries, and checked
 * entries, which are drawn grey and struck through. Each date pick asks the server for that day's
 * personal, action and company lists. Each list is split by its checked flag and by whether its
 * alert day equals the day string from DateTimeUtils.getCurrentMonthforDay() (the reference day),
 * sorted by category, and appended into the two adapter lists. Ticking or unticking a row posts
 * the new flag and at once flips it locally, then rebuilds both lists from the kept server lists.
 * Opening another screen from here sets a flag so the day is fetched again on return.
 */
package com.valdatro.xibao.module.news.scheduleactivity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.calendarview.CalendarDay;
import com.valdatro.xibao.common.view.calendarview.MaterialCalendarView;
import com.valdatro.xibao.common.view.calendarview.OnDateSelectedListener;
import com.valdatro.xibao.common.view.calendarview.OnMonthChangedListener;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ScheduleEntity;
import com.valdatro.xibao.module.entity.ScheduleEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日历行程安排
 */
public class NewsScheduleListActivity extends SwipeBackActivity implements OnDateSelectedListener,
        OnMonthChangedListener{

    /**
     * Default-locale date format, used only to log the month in onMonthChanged.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();

    @Bind(R.id.btnBack)
    Button btnBack;

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    @Bind(R.id.btnRight)
    TextView btnRight;

    @Bind(R.id.calendarView)
    MaterialCalendarView calendarView;


    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.listView_normal)
    ListView listViewNormal;

    /**
     * Raw entries from the last successful fetch, one list per server array. ListselectCheck
     * regroups from these, so a toggle needs no new request. The code treats each of them as
     * possibly null.
     */
    private List<ScheduleEntity> personalList;
    private List<ScheduleEntity> actionList;
    private List<ScheduleEntity> companyList;

    /**
     * Scratch lists for one companyListSort call, holding the entries with checked 0 and checked
     * 1.
     */
    private List<ScheduleEntity> listVisible = new ArrayList<>();
    private List<ScheduleEntity> listNormal = new ArrayList<>();
    /**
     * ListNoAdvance holds open entries whose alert day equals the reference day and ListAdvance
     * holds the other open entries; the Normal pair splits checked entries the same way.
     * companyListSort only appends to these, so each must be cleared before a regroup or its
     * entries would appear twice.
     */
    private List<ScheduleEntity> ListAdvance = new ArrayList<>();
    private List<ScheduleEntity> ListNoAdvance = new ArrayList<>();
    private List<ScheduleEntity> ListAdvanceNormal = new ArrayList<>();
    private List<ScheduleEntity> ListNoAdvanceNormal = new ArrayList<>();

    /**
     * Concatenation shown by the open list; listCard below feeds the checked list.
     */
    private List<ScheduleEntity> list = new ArrayList<>();

    private List<ScheduleEntity> listCard = new ArrayList<>();

    /**
     * Both adapters are created once in initView and refilled from list and listCard after every
     * fetch or toggle.
     */
    QuickAdapter<ScheduleEntity> adapter;
    QuickAdapter<ScheduleEntity> normal_adapter;
    /**
     * Set when another screen is opened from here. It is never reset, so every later onResume
     * refetches the selected day.
     */
    private boolean load_flag = false;


    private String date="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedulelist);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start load_flag is false, so loading is left to onDateSelected.
        if(load_flag){
            getNewsScheduleList(getSelectedDatesString());
        }
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        textHeadTitle.setText("日程");
        btnRight.setText("新增");
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        calendarView.setCurrentDate(DateTimeUtils.gainCurrentDate());


        // Binds open entries. alertDate is a millisecond timestamp held as text. The alarm icon
        // shows only when its yyyy-MM-dd day differs from the reference day, while the date with
        // time is always shown. Rows reach this adapter only through companyListSort, which drops
        // entries with an empty alertDate.
        adapter= new QuickAdapter<ScheduleEntity>(NewsScheduleListActivity.this,R.layout.newsschedulelist_item){
            @Override
            protected void convert(final BaseAdapterHelper helper, final ScheduleEntity item) {

                helper
                        .setVisible(R.id.alert_image, !DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd").equals(DateTimeUtils.getCurrentMonthforDay()))
                        .setText(R.id.alert_date, DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd HH:mm"));
                Log.e("date-->",DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd"));
                Log.e("date--->",DateTimeUtils.getCurrentMonthforDay());

                // Row views are reused, so the box is made visible again before company rows hide
                // it; company entries therefore cannot be ticked from this list.
                helper.setVisible(R.id.cb_select,true);
                // Categories are matched by string against the enum codes in separate ifs. A
                // category that matches no code sets no text or image for the row.
                if (item.getCategoryId().equals(ScheduleEnum.COMPANYALERT.getCode())) {
                    helper.setVisible(R.id.cb_select,false);
                    helper
                            .setText(R.id.schedule_text, item.getContent())
                            .setText(R.id.schedule_name, ScheduleEnum.getMsgByCode(item.getCategoryId()));
                    helper.setImageResource(R.id.schedule_image, R.drawable.schedule_gosi);
                }
                // Text is the customer name, two bars, the amount formatted by
                // FuncUtils.formatMoney5 with 元 and then the project names, for example A  |
                // <amount>元,P.
                if (item.getCategoryId().equals(ScheduleEnum.ACTIONALERT.getCode())) {
                    helper
                            .setText(R.id.schedule_text, item.getCustomername() + "  |  " + FuncUtils.formatMoney5(item.getAmount()) + "元," + item.getProjectnames())
                            .setText(R.id.schedule_name, ScheduleEnum.getMsgByCode(item.getCategoryId()));
                    helper.setImageResource(R.id.schedule_image, R.drawable.schedule_plan);
                }
                // Without a customer name the text reads 无  |  <day>,<spcontent> and leaves out
                // the content. With a name it reads <name>  |  <day>,<content>,<spcontent>.
                if (item.getCategoryId().equals(ScheduleEnum.SPECIALERT.getCode())) {
                    helper
                            .setText(R.id.schedule_text, StringUtils.isEmpty(item.getCustomername()) ? "无  |  " + DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd")+","+item.getSpcontent() : item.getCustomername() + "  |  " +
                                    DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd")+","+item.getContent()+","+item.getSpcontent())
                            .setText(R.id.schedule_name, ScheduleEnum.getMsgByCode(item.getCategoryId()));
                    helper.setImageResource(R.id.schedule_image, R.drawable.schedule_date);
                }
                if (item.getCategoryId().equals(ScheduleEnum.PERSONALERT.getCode())) {
                    helper
                            .setText(R.id.schedule_text, item.getContent())
                            .setText(R.id.schedule_name, ScheduleEnum.getMsgByCode(item.getCategoryId()));
                    helper.setImageResource(R.id.schedule_image, R.drawable.schedule_geren);
                }

                ((CheckBox)helper.getView().findViewById(R.id.cb_select)).setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // Only a tick is acted on. Resetting the box to unticked below
                                // calls this listener again with b false, and that call is
                                // ignored.
                                if(b){
                                    // The request is sent without waiting for a reply. The local
                                    // toggle and regroup happen whatever the server answers, and a
                                    // failed request moves the row back.
                                    setSchedulechangechecked(item,1);
                                    // The local flip turns checked 0 into 1, so the regroup moves
                                    // the entry from list into listCard.
                                    ListselectCheck(helper.getPosition(), item);
                                    ((CheckBox)helper.getView().findViewById(R.id.cb_select)).setChecked(false);
                                }
                            }
                        }
                );
            }

        };


        // Binds checked entries with the same text rules as the open list, but with grey text, a
        // strike-through on the content and the alternate set of images.
        normal_adapter= new QuickAdapter<ScheduleEntity>(NewsScheduleListActivity.this,R.layout.newsschedulelist_item){

            // The box is forced to ticked before this row's listener is attached. A listener left
            // on a reused view therefore sees true and does nothing.
            @Override
            protected void convert(final BaseAdapterHelper helper, final ScheduleEntity item) {
                ((CheckBox)helper.getView().findViewById(R.id.cb_select)).setChecked(true);
                ((CheckBox)helper.getView().findViewById(R.id.cb_select)).setBackgroundResource(R.drawable.select_checkbox_break);
                ((TextView)helper.getView().findViewById(R.id.schedule_text)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper
                        .setTextColorRes(R.id.schedule_text,R.color.color_grey_e6)
                        .setTextColorRes(R.id.schedule_name,R.color.color_grey_e6)
                        .setVisible(R.id.alert_image, !DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd").equals(DateTimeUtils.getCurrentMonthforDay()))
                        .setText(R.id.alert_date, DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd HH:mm"));

                if (item.getCategoryId().equals(ScheduleEnum.COMPANYALERT.getCode())) {
                    helper
                            .setText(R.id.schedule_text, item.getContent())
                            .setText(R.id.schedule_name, ScheduleEnum.getMsgByCode(item.getCategoryId()));
                    helper.setImageResource(R.id.schedule_image, R.drawable.schedule_gosi_no);
                }
                if (item.getCategoryId().equals(ScheduleEnum.ACTIONALERT.getCode())) {
                    helper
                            .setText(R.id.schedule_text, item.getCustomername() + "  |  " + FuncUtils.formatMoney5(item.getAmount()) + "元," + item.getProjectnames())
                            .setText(R.id.schedule_name, ScheduleEnum.getMsgByCode(item.getCategoryId()));
                    helper.setImageResource(R.id.schedule_image, R.drawable.schedule_plan_no);
                }
                if (item.getCategoryId().equals(ScheduleEnum.SPECIALERT.getCode())) {
                    helper
                            .setText(R.id.schedule_text, StringUtils.isEmpty(item.getCustomername()) ? "无  |  " + DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd")+","+item.getSpcontent() : item.getCustomername() + "  |  " +
                                    DateTimeUtils.formatDateByMill(Long.parseLong(item.getAlertDate()),"yyyy-MM-dd")+","+item.getContent()+","+item.getSpcontent())
                            .setText(R.id.schedule_name, ScheduleEnum.getMsgByCode(item.getCategoryId()));
                    helper.setImageResource(R.id.schedule_image, R.drawable.schedule_date_no);
                }
                if (item.getCategoryId().equals(ScheduleEnum.PERSONALERT.getCode())) {
                    helper
                            .setText(R.id.schedule_text, item.getContent())
                            .setText(R.id.schedule_name, ScheduleEnum.getMsgByCode(item.getCategoryId()));
                    helper.setImageResource(R.id.schedule_image, R.drawable.schedule_geren_no);
                }

                ((CheckBox)helper.getView().findViewById(R.id.cb_select)).setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                              // Only an untick is acted on. Flag 0 is posted, the local flip turns
                              // 1 into 0 so the entry moves back to the open list, and re-ticking
                              // the box fires this listener with true, which is ignored.
                              if(!b){
                                  setSchedulechangechecked(item,0);
                                  ListselectCheck(helper.getPosition(), item);
                                  ((CheckBox) helper.getView().findViewById(R.id.cb_select)).setChecked(true);
                              }
                            }
                        }
                );
            }
        };


        // Action entries open the action plan for their customer, with the alert day as yyyy-MM-dd
        // under "month". Every other category opens the add screen in edit mode for that entry's
        // id. Setting load_flag makes the list refresh on return.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ScheduleEntity entity = (ScheduleEntity) adapterView.getAdapter().getItem(position);
                if (entity.getCategoryId().equals(ScheduleEnum.ACTIONALERT.getCode())) {
                    Bundle actionBundle = new Bundle();
                    actionBundle.putString("customer_id",entity.getCustomerid());
                    actionBundle.putString("month", DateTimeUtils.formatDateByMill(Long.parseLong(entity.getAlertDate()),"yyyy-MM-dd"));
                    UIHelper.showNewsScheduleActionPlan(NewsScheduleListActivity.this, actionBundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entity.getId() + "");
                    bundle.putString("categoryId", entity.getCategoryId());
                    bundle.putString("btnRightName", "编辑");
                    bundle.putString("title", "日程");
                    UIHelper.showNewsScheduleAdd(NewsScheduleListActivity.this, bundle);
                }
                load_flag = true;
            }
        });

        // Same routing as the open list, here for checked entries.
        listViewNormal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ScheduleEntity entity = (ScheduleEntity) adapterView.getAdapter().getItem(position);
                if (entity.getCategoryId().equals(ScheduleEnum.ACTIONALERT.getCode())) {
                    Bundle actionBundle = new Bundle();
                    actionBundle.putString("customer_id",entity.getCustomerid());
                    actionBundle.putString("month", DateTimeUtils.formatDateByMill(Long.parseLong(entity.getAlertDate()),"yyyy-MM-dd"));
                    UIHelper.showNewsScheduleActionPlan(NewsScheduleListActivity.this, actionBundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entity.getId() + "");
                    bundle.putString("categoryId", entity.getCategoryId());
                    bundle.putString("btnRightName", "编辑");
                    bundle.putString("title", "日程");
                    UIHelper.showNewsScheduleAdd(NewsScheduleListActivity.this, bundle);
                }
                load_flag = true;
            }
        });



    }


    /**
     * btnRight opens the add screen without an id, as a new entry, and sets load_flag so the new
     * entry is fetched on return.
     */
    @OnClick({R.id.btnBack, R.id.btnRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.btnRight:
                Bundle bundle = new Bundle();
                bundle.putString("title", "新增日程");
                bundle.putString("btnRightName", "保存");
                load_flag = true;
                UIHelper.showNewsScheduleAdd(this, bundle);
                break;
        }
    }

    /**
     * Fetches one day's schedule. day is the yyyy-MM-dd text from getSelectedDatesString. Status
     * "0" rebuilds both lists, "1000" opens login, and any other status shows a toast. A transport
     * failure is only logged and leaves the old lists on screen.
     */
    private void getNewsScheduleList(String day) {
        ScheduleEntity entity = new ScheduleEntity();
        entity.setAlert_date(day);
        HttpClient.getNewsScheduleList(entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.i("getNewsScheduleList", "返回数据:" + content);
                JSONObject jsonObject = JSON.parseObject(content);
                if ("0".equals(jsonObject.getString("status"))) {
                    // The data field is read as text and parsed again into an object.
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    if (personalList != null && personalList.size() > 0) {
                        personalList.clear();
                    }
                    if (actionList != null && actionList.size() > 0) {
                        actionList.clear();
                    }
                    if (companyList != null && companyList.size() > 0) {
                        companyList.clear();
                    }

                    // The derived lists are emptied before regrouping because companyListSort and
                    // setListDate only append to them.
                    if (ListAdvance != null && ListAdvance.size() > 0) {
                        ListAdvance.clear();
                    }
                    if (ListNoAdvance != null && ListNoAdvance.size() > 0) {
                        ListNoAdvance.clear();
                    }

                    if (ListAdvanceNormal != null && ListAdvanceNormal.size() > 0) {
                        ListAdvanceNormal.clear();
                    }
                    if (ListNoAdvanceNormal != null && ListNoAdvanceNormal.size() > 0) {
                        ListNoAdvanceNormal.clear();
                    }

                    if (list != null && list.size() > 0) {
                        list.clear();
                    }

                    if (listCard != null && listCard.size() > 0) {
                        listCard.clear();
                    }

                    // The three raw lists are replaced rather than merged; the null checks below
                    // cover an array the reply does not contain.
                    personalList = JSONArray.parseArray(data.getString("personalList"), ScheduleEntity.class);
                    actionList = JSONArray.parseArray(data.getString("actionList"), ScheduleEntity.class);
                    companyList = JSONArray.parseArray(data.getString("companyList"), ScheduleEntity.class);
                    //排序
                    if (companyList != null && companyList.size() > 0) {
                        companyListSort(companyList);
                    }

                    if (actionList != null && actionList.size() > 0) {
                        companyListSort(actionList);
                    }

                    if (personalList != null && personalList.size() > 0) {
                        companyListSort(personalList);
                    }

                    // In each displayed list, entries whose day differs from the reference day
                    // come before entries on that day.
                    setListDate();
                    if (list != null) {
                        adapter.clear();
                        adapter.addAll(list);
                        // The adapter is set again on every refresh, and the list height is then
                        // recomputed from the new row count.
                        listView.setAdapter(adapter);
                        setListViewHeight(listView);
                    }


                    // listCard fills the checked list the same way, so both lists always come from
                    // the same regroup.
                    if (listCard != null) {
                        normal_adapter.clear();
                        normal_adapter.addAll(listCard);
                        listViewNormal.setAdapter(normal_adapter);
                        setListViewHeight(listViewNormal);
                    }

                } else if ("1000".equals(jsonObject.getString("status"))) {
                    UIHelper.showLogin(NewsScheduleListActivity.this);
                } else {
                    Toast.makeText(NewsScheduleListActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("getNewsScheduleList", "失败返回数据:" + request.toString());
            }
        }, this);
    }

    /**
     * 日程改变选中态
     */
    private void setSchedulechangechecked(final ScheduleEntity item, int changecheck) {
        // Only the id and the new flag are sent. A status "0" reply needs no further work because
        // the caller has already flipped the entry, and "1000" opens login.
        ScheduleEntity entity = new ScheduleEntity();
        entity.setId(item.getId());
        entity.setChecked(changecheck);
        HttpClient.setSchedulechangechecked(entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.i("postChangeChecked", "返回数据:" + content);
                JSONObject jsonObject = JSON.parseObject(content);
                if ("0".equals(jsonObject.getString("status"))) {
                } else if ("1000".equals(jsonObject.getString("status"))) {
                    UIHelper.showLogin(NewsScheduleListActivity.this);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("postChangeChecked", "失败返回数据:" + request.toString());
                Toast.makeText(NewsScheduleListActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                // ListselectCheck flips the flag a second time, undoing the caller's flip, and
                // rebuilds both lists. Only a transport failure undoes the flip; a reply with a
                // status other than "0" or "1000" leaves the local change in place.
                ListselectCheck(0, item);
            }
        }, this);
    }

    /**
     * 切换日程选中态并刷新列表
     */
    private void ListselectCheck(int position, ScheduleEntity item) {
        //日程改变选中态
        if (item.getChecked() == 0) {
            item.setChecked(1);
        } else {
            // Any value other than 0 becomes 0, so a second call restores a 0/1 flag.
            item.setChecked(0);
        }

        // The entry object is changed in place inside the kept raw lists, so regrouping from them
        // moves it. Clearing first keeps the appended groups from doubling.
        if (listCard != null && listCard.size() > 0) {
            listCard.clear();
        }

        if (list != null && list.size() > 0) {
            list.clear();
        }

        if (ListAdvance != null && ListAdvance.size() > 0) {
            ListAdvance.clear();
        }

        if (ListNoAdvance != null && ListNoAdvance.size() > 0) {
            ListNoAdvance.clear();
        }

        if (ListAdvanceNormal != null && ListAdvanceNormal.size() > 0) {
            ListAdvanceNormal.clear();
        }

        if (ListNoAdvanceNormal != null && ListNoAdvanceNormal.size() > 0) {
            ListNoAdvanceNormal.clear();
        }

        //排序
        if (companyList != null && companyList.size() > 0) {
            // Same grouping order as after a fetch, so rows keep the same ordering rules across a
            // toggle.
            companyListSort(companyList);
        }

        if (actionList != null && actionList.size() > 0) {
            companyListSort(actionList);
        }

        if (personalList != null && personalList.size() > 0) {
            companyListSort(personalList);
        }
        setListDate();

        if (list != null) {
            adapter.clear();
            adapter.addAll(list);
            listView.setAdapter(adapter);
            setListViewHeight(listView);
        }


        if (listCard != null) {
            normal_adapter.clear();
            normal_adapter.addAll(listCard);
            listViewNormal.setAdapter(normal_adapter);
            setListViewHeight(listViewNormal);
        }
    }


    /**
     * 按分类降序排序
     */
    private void sortArray() {
        //排序
        if (ListAdvance != null && ListAdvance.size() > 0) {
            Collections.sort(ListAdvance, new Comparator<ScheduleEntity>() {
                @Override
                public int compare(ScheduleEntity o1, ScheduleEntity o2) {
                    int o1CategoryId = Integer.parseInt(o1.getCategoryId());
                    int o2CategoryId = Integer.parseInt(o2.getCategoryId());
                    int res = o2CategoryId - o1CategoryId;
                    return res;
                }
            });
        }
        //排序
        if (ListNoAdvance != null && ListNoAdvance.size() > 0) {
            Collections.sort(ListNoAdvance, new Comparator<ScheduleEntity>() {
                @Override
                public int compare(ScheduleEntity o1, ScheduleEntity o2) {
                    int o1CategoryId = Integer.parseInt(o1.getCategoryId());
                    int o2CategoryId = Integer.parseInt(o2.getCategoryId());
                    int res = o2CategoryId - o1CategoryId;
                    return res;
                }
            });
        }

        if (ListAdvanceNormal != null && ListAdvanceNormal.size() > 0) {
            Collections.sort(ListAdvanceNormal, new Comparator<ScheduleEntity>() {
                @Override
                public int compare(ScheduleEntity o1, ScheduleEntity o2) {
                    int o1CategoryId = Integer.parseInt(o1.getCategoryId());
                    int o2CategoryId = Integer.parseInt(o2.getCategoryId());
                    int res = o2CategoryId - o1CategoryId;
                    return res;
                }
            });
        }

        if (ListNoAdvanceNormal != null && ListNoAdvanceNormal.size() > 0) {
            Collections.sort(ListNoAdvanceNormal, new Comparator<ScheduleEntity>() {
                @Override
                public int compare(ScheduleEntity o1, ScheduleEntity o2) {
                    int o1CategoryId = Integer.parseInt(o1.getCategoryId());
                    int o2CategoryId = Integer.parseInt(o2.getCategoryId());
                    int res = o2CategoryId - o1CategoryId;
                    return res;
                }
            });
        }
    }


    private void setListDate() {
        if (ListAdvance != null && ListAdvance.size() > 0) {
            list.addAll(ListAdvance);
        }
        if (ListNoAdvance != null && ListNoAdvance.size() > 0) {
            list.addAll(ListNoAdvance);
        }

        if (ListAdvanceNormal != null && ListAdvanceNormal.size() > 0) {
            listCard.addAll(ListAdvanceNormal);
        }

        if (ListNoAdvanceNormal != null && ListNoAdvanceNormal.size() > 0) {
            listCard.addAll(ListNoAdvanceNormal);
        }

    }

    /**
     * 按选中态和是否当天分组，并按分类排序
     */
    private void companyListSort(List<ScheduleEntity> list) {
        //排序
        listVisible.clear();
        // The scratch lists are reset on each call but the four group lists are not. Successive
        // calls therefore append one category list after another.
        listNormal.clear();
        if (list.size() > 0) {
            for (ScheduleEntity comList : list) {
                if (!StringUtils.isEmpty(comList.getAlertDate())) {
                    // Entries without an alertDate are dropped here, and a checked value other
                    // than 0 or 1 puts the entry in neither group.
                    if (comList.getChecked() == 0 || StringUtils.isEmpty(comList.getChecked() + "")) {
                        listVisible.add(comList);
                    } else if (comList.getChecked() == 1) {
                        listNormal.add(comList);
                    }
                }
            }

            if (listVisible != null && listVisible.size() > 0) {
                // Sorts in descending numeric category order: comparing category 3 with category 1
                // gives 1 - 3 = -2, so 3 sorts first. Collections.sort is stable, so equal
                // categories keep the server's order. A non-numeric category throws
                // NumberFormatException.
                Collections.sort(listVisible, new Comparator<ScheduleEntity>() {
                    @Override
                    public int compare(ScheduleEntity o1, ScheduleEntity o2) {
                        int o1CategoryId = Integer.parseInt(o1.getCategoryId());
                        int o2CategoryId = Integer.parseInt(o2.getCategoryId());
                        int res = o2CategoryId - o1CategoryId;
                        return res;
                    }
                });
            }

            if (listNormal != null && listNormal.size() > 0) {
                Collections.sort(listNormal, new Comparator<ScheduleEntity>() {
                    @Override
                    public int compare(ScheduleEntity o1, ScheduleEntity o2) {
                        int o1CategoryId = Integer.parseInt(o1.getCategoryId());
                        int o2CategoryId = Integer.parseInt(o2.getCategoryId());
                        int res = o2CategoryId - o1CategoryId;
                        return res;
                    }
                });
            }

            if (listVisible != null && listVisible.size() > 0) {
                for (ScheduleEntity mlist : listVisible) {
                    if (!StringUtils.isEmpty(mlist.getAlertDate())) {
                        // The millisecond alertDate is turned into its yyyy-MM-dd day and compared
                        // as text with the reference day. Matching entries go to ListNoAdvance and
                        // all others to ListAdvance, and the category order from the sort above
                        // holds within each group.
                        if (DateTimeUtils.formatDateByMill(Long.parseLong(mlist.getAlertDate()), "yyyy-MM-dd").equals(DateTimeUtils.getCurrentMonthforDay())) {
                            ListNoAdvance.add(mlist);
                        } else {
                            ListAdvance.add(mlist);
                        }
                    }

                }
            }

            if (listNormal != null && listNormal.size() > 0) {
                for (ScheduleEntity mlist : listNormal) {
                    if (!StringUtils.isEmpty(mlist.getAlertDate())) {
                        if (DateTimeUtils.formatDateByMill(Long.parseLong(mlist.getAlertDate()), "yyyy-MM-dd").equals(DateTimeUtils.getCurrentMonthforDay())) {
                            // Checked entries are split by the same day rule.
                            ListNoAdvanceNormal.add(mlist);
                        } else {
                            ListAdvanceNormal.add(mlist);
                        }
                    }

                }
            }

        }
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Nothing can be measured without an adapter.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built and measured with measure(0, 0), which passes UNSPECIFIED for both
            // sides, so each height is the one the row asks for with no width limit.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, and zero
        // rows give 0 because of the max. This fixed height shows every row without the list
        // scrolling by itself.
        params.height = totalHeight +listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0) ;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    private String getSelectedDatesString() {
        // With no selected date this returns the literal text "No Selection", which
        // getNewsScheduleList then sends as the day.
        CalendarDay date = calendarView.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return DateTimeUtils.formatDateTime(date.getDate(),"yyyy-MM-dd");
    }



    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Refetches on every selection event whatever the selected flag is, always for the
        // calendar's current selection.
        getNewsScheduleList(getSelectedDatesString());
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Month changes are only logged; the list follows date selections alone.
        Log.e("onMonthChanged:",FORMATTER.format(date.getDate()));
    }
}
