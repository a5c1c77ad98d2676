/*
 * Ranks stores by the share of staff who submitted for a chosen day. initView sets the header and
 * today's date, sends the first request, builds the list adapter and sets up the item-click and
 * date-picker handlers. getStoreDailyList sends uid and day, turns each store's total and
 * submitted counts into a percentage, sorts the stores from highest to lowest, assigns ranks that
 * tie on equal values and shows the result. onDateSet changes the day, empties the list and
 * requests again, and a response for a day no longer selected is dropped.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.valdatro.xibao.common.utils.StringFormatUtil;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ReportEntity;
import com.valdatro.xibao.module.entity.StoreEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description:门店开工人数比例排名
 */

public class AllStatesStoreActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.btnBack)
    Button btnBack;

    @Bind(R.id.btnRight)
    TextView btnRight;

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.select_date)
    CalendarSpinner select_date;

    @Bind(R.id.store_listview)
    ListView store_listview;

    /**
     * Created in initView and refilled from all_List on each successful response.
     */
    QuickAdapter<StoreEntity> adapter;
    /**
     * The ranked copy currently shown, with index holding each store's rank.
     */
    List<StoreEntity> all_List = new ArrayList<StoreEntity>();
    /**
     * Intent extras; getStoreDailyList reads the "uid" entry from it.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_reportstore);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        initView();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("全部");
        textHeadTitle.setText("开工人数比例");
        // The date text is also the day sent to the server and passed on when a store is opened.
        select_date.setText(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
        getStoreDailyList();
        adapter = new QuickAdapter<StoreEntity>(AllStatesStoreActivity.this, R.layout.storedaily_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, StoreEntity item) {
                // The span colours the number inside "(x%)" green, but it is applied only when the
                // value is below 60. For example, "45.5" shows as "(45.5%)" with 45.5 in green,
                // while 75 stays plain. centage must parse as a double.
                StringFormatUtil spanStr1 = new StringFormatUtil(AllStatesStoreActivity.this,
                        "(" + item.getCentage() + "%)", item.getCentage(), R.color.green).fillColor();
                helper.setText(R.id.name, item.getName())
                        .setText(R.id.centage, "(" + item.getCentage() + "%)");
                if (Double.parseDouble(item.getCentage()) < 60) {
                    ((TextView) helper.getView().findViewById(R.id.centage)).setText(spanStr1.getResult());
                }
                // Shows the rank as "第n名" with the number in red; tied stores show the same n.
                StringFormatUtil spanStr = new StringFormatUtil(AllStatesStoreActivity.this,
                        "第" + item.getIndex() + "名", "" + item.getIndex(), R.color.color_red2).fillColor();
                ((TextView) helper.getView().findViewById(R.id.daily_position)).setText(spanStr.getResult());
            }
        };
        store_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's adapter at the clicked position, so it reflects
                // the ranked order.
                StoreEntity storeEntity = (StoreEntity) ((ListView) parent).getAdapter().getItem(position);
                Bundle b = new Bundle();
                b.putString("store_id", storeEntity.getId() + "");
                b.putString("store_name", storeEntity.getName());
                // The day passed on is the one currently selected, not necessarily today's.
                b.putString("day", select_date.getText().toString());
                UIHelper.showStateStoreList(AllStatesStoreActivity.this, b);
            }
        });
        //防止连续点击
        DebounceClick.onClick(select_date, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, even if another day is already
                // selected.
                Calendar now = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AllStatesStoreActivity.this,
                        now.get(Calendar.YEAR), // Initial year selection
                        now.get(Calendar.MONTH), // Initial month selection
                        now.get(Calendar.DAY_OF_MONTH) // Initial day selection
                );
                datePickerDialog.setTitle("请选择时间");
                datePickerDialog.setAccentColor(ContextCompat.getColor(AllStatesStoreActivity.this, R.color.color_red2));
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }


    @OnClick({R.id.btnBack})
    void setbtnBack() {
        finish();
    }

    @OnClick({R.id.btnRight})
    public void onClick() {
        // Opens the staff list without passing the uid or the selected day.
        UIHelper.showStatesStaffList(this);
    }


    //获取门店排名
    private void getStoreDailyList() {
        // Without a uid no request is sent and a toast reports the missing parameter.
        if (!StringUtils.isEmpty(bundle.getString("uid"))) {
            ReportEntity reportEntity = new ReportEntity();
            // The day is captured when the request is sent so the callback can tell whether the
            // selection has changed since.
            final String day = select_date.getText().toString();
            reportEntity.setDay(day);
            reportEntity.setUid(bundle.getString("uid"));

            Log.e("uid---->", bundle.getString("uid"));

            HttpClient.getStateStoreOnLineCount(reportEntity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    Log.i("getStoreReportListTAG", "成功返回数据:" + content);
                    // Drops stale responses. If day A was requested and the user then picked day
                    // B, A's reply arrives with the selection at B and is ignored, leaving B's
                    // reply to fill the list.
                    if (!day.equals(select_date.getText().toString())) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(content);
                    if ("0".equals(jsonObject.getString("status"))) {
                        //先获得总数据，并获得每个门店的百分比，之后再根据生成的正序或逆序获得每个门店的名字和id，并赋给store实体类
                        List<StoreEntity> tmpList = JSONArray.parseArray(jsonObject.getString("data"), StoreEntity.class);
                        List<StoreEntity> all_List1 = new ArrayList<StoreEntity>();
                        for (StoreEntity storeEntity : tmpList) {
                            StoreEntity s = new StoreEntity();
                            s.setName(storeEntity.getName());
                            s.setId(storeEntity.getId());
                            // The percentage is stored as a string, so every later comparison
                            // parses it back with Double.parseDouble.
                            s.setCentage(FuncUtils.getCircleStore(storeEntity.getTotal(), storeEntity.getHaveSubmit()) + "");
                            all_List1.add(s);
                        }
                        for (StoreEntity storeEntity : all_List1) {
                            Log.e("centage----->", storeEntity.getCentage());
                        }
                        // The comparator returns 0 for equal percentages, and Collections.sort
                        // keeps equal elements in their original order, so tied stores keep the
                        // server's order.
                        Collections.sort(all_List1, new Comparator<StoreEntity>() {
                            @Override
                            public int compare(StoreEntity arg0, StoreEntity arg1) {
                                Double id0 = Double.parseDouble(arg0.getCentage());
                                Double id1 = Double.parseDouble(arg1.getCentage());
                                if (id0 < id1)
                                    return 1;
                                else if (id0.doubleValue() == id1.doubleValue())
                                    return 0;
                                else
                                    // 默认逆序，正序则把-1和1对换
                                    return -1;
                            }
                        });
                        // Cleared before rebuilding so a repeated response for the same day does
                        // not duplicate rows.
                        all_List.clear();
                        for (int i = 0; i < all_List1.size(); i++) {
                            StoreEntity s = new StoreEntity();
                            s.setName(all_List1.get(i).getName());
                            s.setId(all_List1.get(i).getId());
                            s.setCentage(all_List1.get(i).getCentage());

                            // This is competition ranking. Percentages 90, 80, 80, 70 give ranks
                            // 1, 2, 2, 4: a tie copies the previous rank, and the next distinct
                            // value jumps to i + 1. The rank is also written back to all_List1
                            // because the next step reads the previous store's rank from that
                            // list, not from s.
                            if (i == 0) {
                                s.setIndex(1);
                                all_List1.get(i).setIndex(1);
                            } else if (Double.parseDouble(all_List1.get(i).getCentage()) == Double.parseDouble(all_List1.get(i - 1).getCentage())) {
                                s.setIndex(all_List1.get(i - 1).getIndex());
                                all_List1.get(i).setIndex(all_List1.get(i - 1).getIndex());
                            } else {
                                s.setIndex(i + 1);
                                all_List1.get(i).setIndex(i + 1);
                            }
                            all_List.add(s);
                        }
                        // The adapter is emptied, refilled and attached to the list again on each
                        // success.
                        adapter.clear();
                        adapter.addAll(all_List);
                        store_listview.setAdapter(adapter);
                    } else if ("1000".equals(jsonObject.getString("status"))) {
                        // Status "1000" opens login and leaves the list unchanged.
                        UIHelper.showLogin(AllStatesStoreActivity.this);
                    } else
                        Log.i("getStoreDailyListTAG", "获取数据失败:" + content);
                }

                @Override
                public void onFailure(Request request, IOException exception) {
                    // A failure is only logged, so after a date change the list stays empty.
                    Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
                }
            }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String date) {
        // Shows the date string from the picker callback, and that same text becomes the day sent
        // in the next request.
        select_date.setText(date);
        adapter.clear();
        // Both lists are emptied at once, so the screen is empty while the new day loads.
        all_List.clear();
        // The reload reads the new date, so any reply still pending for the old date fails the day
        // check and is dropped.
        getStoreDailyList();
    }
}
