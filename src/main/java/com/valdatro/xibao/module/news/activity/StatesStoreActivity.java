/*
 * Shows, for one chosen day, a ranking of stores by percentage in two lists: the stores returned
 * for the current uid, and every store of the company. onCreate sets up the views with today's
 * date and starts getAllStoreDaily, which fetches all company stores, derives each one's
 * percentage through FuncUtils.getCircleStore, sorts them in descending order and assigns shared
 * ranks into all_List. Only then does it call getStoreDailyList, which fetches the uid's stores,
 * copies their matching entries from all_List into report_List, sorts them and renders both lists.
 * Picking a new date clears that shared state and reruns the same chain, and each reply is dropped
 * if the date shown no longer matches the one it was requested for.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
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

public class StatesStoreActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.linearlayout)
    LinearLayout all;
    @Bind(R.id.select_date)
    CalendarSpinner select_date;
    @Bind(R.id.listView_Store)
    WholeListView listView_Store;
    @Bind(R.id.listView)
    WholeListView listView;
    @Bind(R.id.tag2)
    ImageView tag2;
    @Bind(R.id.tag3)
    ImageView tag3;
    @Bind(R.id.mystore_name)
    TextView mystore_name;
    @Bind(R.id.store_name)
    TextView store_name;
    /**
     * adapter feeds listView_Store (the uid's stores) and adapter1 feeds listView (all stores).
     * Both are created in initView, which runs before any request, so the reply handlers can
     * always use them.
     */
    QuickAdapter<StoreEntity> adapter,adapter1;
    private Bundle bundle;
    /**
     * Every company store with its percentage and rank, filled only by getAllStoreDaily.
     * getStoreDailyList reads it to look up the uid's stores, so it must be complete before that
     * request's reply arrives.
     */
    List<StoreEntity> all_List = new ArrayList<>();
    /**
     * Copies of the all_List entries that match stores in the uid reply, re-sorted by percentage.
     */
    List<StoreEntity> report_List = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedaily);
        ButterKnife.bind(this);
        bundle = this.getIntent().getExtras();
        // initView must come first: it writes today's date into select_date, and getAllStoreDaily
        // reads that text as the request day.
        initView();
        getAllStoreDaily();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("全部");
        textHeadTitle.setText("开工数比例");
        // This yyyy-MM-dd text is both the request's day parameter and the key each reply checks
        // to detect that the date changed while it was in flight.
        select_date.setText(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
        adapter = new QuickAdapter<StoreEntity>(this,R.layout.storedaily_list_item){

            @Override
            protected void convert(BaseAdapterHelper helper, StoreEntity item) {
                // Built for every row but used only when the percentage is below 60.
                StringFormatUtil spanStr1 = new StringFormatUtil(StatesStoreActivity.this,"(" + item.getCentage() + "%)",item.getCentage(),R.color.green).fillColor();
                helper.setText(R.id.name,item.getName()).
                        setText(R.id.centage,item.getCentage()+"%");
                // Below 60 the plain "x%" text is replaced by "(x%)" with the number styled in
                // R.color.green. For example "45.5" shows as "(45.5%)", while "75" stays "75%". A
                // centage that is not numeric makes Double.parseDouble throw
                // NumberFormatException.
                if(Double.parseDouble(item.getCentage()) < 60){
                    ((TextView)helper.getView().findViewById(R.id.centage)).setText(spanStr1.getResult());
                }
                // Rank label 第N名, with the number N styled in R.color.color_red2; N is the rank
                // assigned in getAllStoreDaily.
                StringFormatUtil spanStr = new StringFormatUtil(StatesStoreActivity.this,"第"+item.getIndex()+"名","" + item.getIndex(),R.color.color_red2).fillColor();
                ((TextView)helper.getView().findViewById(R.id.daily_position)).setText(spanStr.getResult());
            }
        }  ;
        adapter1 = new QuickAdapter<StoreEntity>(this,R.layout.storedaily_list_item){

            @Override
            protected void convert(BaseAdapterHelper helper, StoreEntity item) {
                StringFormatUtil spanStr1 = new StringFormatUtil(StatesStoreActivity.this,"(" + item.getCentage() + "%)",item.getCentage(),R.color.green).fillColor();
                helper.setText(R.id.name,item.getName()).
                        setText(R.id.centage,item.getCentage()+"%");
                // Same rendering as adapter, except the arrow is hidden; this fits the all-stores
                // list, whose rows only show a toast instead of opening details.
                helper.setVisible(R.id.arraw_btn,false);
                if(Double.parseDouble(item.getCentage()) < 60){
                    ((TextView)helper.getView().findViewById(R.id.centage)).setText(spanStr1.getResult());
                }

                StringFormatUtil spanStr = new StringFormatUtil(StatesStoreActivity.this,"第"+item.getIndex()+"名","" + item.getIndex(),R.color.color_red2).fillColor();
                ((TextView)helper.getView().findViewById(R.id.daily_position)).setText(spanStr.getResult());
            }
        }  ;
        /**
         * 日期选择器
         */
        DebounceClick.onClick(select_date, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on today's date, not on the date currently shown in
                // select_date.
                Calendar now = Calendar.getInstance();
                // The activity is passed as the OnDateSetListener, so a chosen date arrives in
                // onDateSet.
                DatePickerDialog dpd = DatePickerDialog.newInstance(StatesStoreActivity.this,now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(StatesStoreActivity.this,R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }



    @OnClick(R.id.btnBack)//是为btnBack注册了一个点击事件，该方法名随便写
    void setbtnBack() {
        StatesStoreActivity.this.finish();
    }
    /**
     * 查看全部
     */
    @OnClick(R.id.btnRight)
    public void onClick() {
        // Opens the staff list screen without passing the current date or ids.
        UIHelper.showStatesStaffList(StatesStoreActivity.this);
    }


    /**
     * 添加第一个组件 我所管辖的门店排名
     */
    private void addFirstListview(List<StoreEntity> list){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 0, 0, 0);
        tag2.setLayoutParams(lp);
        tag2.setImageResource(R.drawable.tag2);
        mystore_name.setText("我所管辖的门店");

        // Fixed height so that every row is shown: the text_size_40 dimension, truncated to int,
        // times the row count, plus 20. For example, a 40 px dimension and 5 stores give 40*5+20 =
        // 220 px; an empty list gives 20.
        int tempListSize = (int)getResources().getDimension(R.dimen.text_size_40)* list.size() + 20;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tempListSize);
        listView_Store.setLayoutParams(params);
        listView_Store.setBackgroundColor(getResources().getColor(R.color.white));
        listView_Store.setDividerHeight(1);
        // Clearing first makes a repeated call (after a date change) replace the rows instead of
        // appending to them.
        adapter.clear();
        adapter.addAll(list);
        listView_Store.setAdapter(adapter);
        listView_Store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The store is read from the list's own adapter at the tapped position, so it is
                // the entry shown in that row.
                StoreEntity storeEntity = (StoreEntity) ((WholeListView)parent).getAdapter().getItem(position);
                Bundle b = new Bundle();
                b.putString("store_id",storeEntity.getId()+"");
                b.putString("store_name",storeEntity.getName());
                // The detail screen gets the date currently shown, so it opens on the same day as
                // this ranking.
                b.putString("day",select_date.getText().toString());
                UIHelper.showStateStoreList(StatesStoreActivity.this,b);
            }
        });
    }

    /**
     * 添加第二个listview 就是全部门店
     */
    private void addSecondListview(List<StoreEntity> list){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 0, 0, 0);
        tag3.setLayoutParams(lp);
        tag3.setImageResource(R.drawable.tag3);
        store_name.setText("全部门店");

        // Same height formula as the first list, applied to the all-stores row count.
        int tempListSize = (int)getResources().getDimension(R.dimen.text_size_40)* list.size() + 20;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tempListSize);
        listView.setLayoutParams(params);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setDividerHeight(1);

        adapter1.clear();
        adapter1.addAll(list);
        listView.setAdapter(adapter1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows in the all-stores list open nothing; they only show a toast.
                Toast.makeText(StatesStoreActivity.this,"您不能查看其他门店详情",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取门店日报
     */
    private void getStoreDailyList() {
        // Without a uid extra no request is sent and the first list stays empty. all_List is
        // already filled at this point, but it is not rendered.
        if (!StringUtils.isEmpty(bundle.getString("uid"))) {
            ReportEntity param = new ReportEntity();
            // Captured as final so the reply can compare it with the date shown when it arrives.
            final String day = select_date.getText().toString();
            param.setDay(day);
            param.setUid(bundle.getString("uid"));
            Log.e("uid---->",bundle.getString("uid"));
            HttpClient.getStateStoreOnLineCount(param,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String body) {
                            Log.i("getStoreReportListTAG", "成功返回数据:" + body);
                            // Drops a reply for an older date, so a slow response cannot overwrite
                            // lists that belong to a newly selected day.
                            if (!day.equals(select_date.getText().toString())) {
                                return;
                            }
                            JSONObject object = JSON.parseObject(body);
                            // Status "0" means success, "1000" sends the user to the login screen,
                            // and any other status is only logged.
                            if ("0".equals(object.getString("status"))) {
                                List<StoreEntity> list = JSONArray.parseArray(
                                        object.getString("data"),
                                        StoreEntity.class);

                                // Cleared so that entries from an earlier reply are not kept
                                // alongside this one.
                                report_List.clear();
                                for(StoreEntity res:list){
                                    StoreEntity item = new StoreEntity();
                                    // Each store in the reply is matched against all_List via
                                    // getId(). On a match, a fresh copy of that all_List entry
                                    // (id, name, rank, percentage) is added, so the rank shown is
                                    // the company-wide rank, not a rank within this list. Reply
                                    // stores with no match in all_List are not shown.
                                    for(StoreEntity item1:all_List){
                                        if(item1.getId() == res.getId()){
                                            item.setId(item1.getId());
                                            item.setName(item1.getName());
                                            item.setIndex(item1.getIndex());
                                            item.setCentage(item1.getCentage());
                                            report_List.add(item);
                                        }
                                    }
                                }
                                Collections.sort(report_List, new Comparator<StoreEntity>() {
                                    @Override
                                    public int compare(StoreEntity lhs, StoreEntity rhs) {
                                        Double a = Double.parseDouble(lhs.getCentage());
                                        Double b = Double.parseDouble(rhs.getCentage());
                                        // Descending order: it returns 1 when lhs is smaller, so
                                        // larger percentages come first. For example 80, 50 and 95
                                        // become 95, 80, 50.
                                        return a < b ? 1 : a.doubleValue() == b.doubleValue() ? 0 : -1;
                                    }
                                });

                                Log.e("all_List.size()--->",all_List.size()+"");
                                Log.e("report_List.size()--->",report_List.size()+"");

                                // The first list gets the sorted subset; the second gets all_List,
                                // which getAllStoreDaily already sorted and ranked.
                                addFirstListview(report_List);
                                addSecondListview(all_List);

                            }  else if("1000".equals(object.getString("status"))){
                                UIHelper.showLogin(StatesStoreActivity.this);
                            } else {
                                Log.i("getStoreDailyListTAG",
                                        "获取数据失败:" + body);
                            }

                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // On network failure only a log line is written, and the lists keep
                            // whatever they held before.
                            Log.i("getStoreDailyListTAG",
                                    "失败返回数据:" + request.toString());
                        }

                    }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 获取所有的门店用作排序时间比例
     * 完成后调用 getStoreDailyList()方法
     */
    private void getAllStoreDaily(){

        // Without a company_id extra nothing is fetched, and getStoreDailyList is never reached
        // either.
        if (!StringUtils.isEmpty(bundle.getString("company_id"))) {
            ReportEntity param = new ReportEntity();
            final String day = select_date.getText().toString();
            param.setDay(day);
            // The company id is sent in the uid field of the request entity.
            param.setUid(bundle.getString("company_id"));
            HttpClient.getAllStatesStoreOnLineCount(param,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String body) {
                            Log.i("getAllStoreDailyTAG", "成功返回数据:" + body);
                            if (!day.equals(select_date.getText().toString())) {
                                return;
                            }
                            JSONObject object = JSON.parseObject(body);
                            if ("0".equals(object.getString("status"))) {
                                // Working list for sorting and ranking; all_List receives separate
                                // copies of its entries.
                                List<StoreEntity> sortedList = new ArrayList<StoreEntity>();
                                List<StoreEntity> list = JSONArray.parseArray(
                                        object.getString("data"),
                                        StoreEntity.class);

                                // Cleared before refilling so that a rerun after a date change
                                // does not append to old entries.
                                all_List.clear();
                                for(StoreEntity item : list){
                                    StoreEntity store = new StoreEntity();
                                    store.setName(item.getName());
                                    store.setId(item.getId());
                                    // The percentage is derived from the store's total and
                                    // haveSubmit values and stored as the string that later
                                    // comparisons parse with Double.parseDouble.
                                    store.setCentage(FuncUtils.getCircleStore(item.getTotal(), item.getHaveSubmit()));
                                    sortedList.add(store);
                                }

                                Collections.sort(sortedList, new Comparator<StoreEntity>() {
                                    @Override
                                    public int compare(StoreEntity lhs, StoreEntity rhs) {

                                        Double a = Double.parseDouble(lhs.getCentage());
                                        Double b = Double.parseDouble(rhs.getCentage());
                                        return a < b ? 1 : a.doubleValue() == b.doubleValue() ? 0 : -1;
                                    }
                                });


                                // Assigns ranks in sorted order: a store whose percentage equals
                                // the previous one gets the same rank, and otherwise its rank is
                                // its 1-based position. For example 90, 90 and 70 get ranks 1, 1
                                // and 3. The rank is written both into sortedList, where the next
                                // iteration reads it, and into the copy appended to all_List.
                                for(int i = 0;i<sortedList.size();i++){
                                    StoreEntity newStore = new StoreEntity();
                                    newStore.setName(sortedList.get(i).getName());
                                    newStore.setId(sortedList.get(i).getId());
                                    newStore.setCentage(sortedList.get(i).getCentage());
                                    if(i == 0){
                                        newStore.setIndex(1);
                                        sortedList.get(i).setIndex(1);

                                    }else{
                                        // The previous entry's rank was set in the previous
                                        // iteration, which is why sortedList itself is updated as
                                        // well as newStore.
                                        if(Double.parseDouble(sortedList.get(i).getCentage()) == Double.parseDouble(sortedList.get(i-1).getCentage())){
                                            newStore.setIndex(sortedList.get(i-1).getIndex());
                                            sortedList.get(i).setIndex(sortedList.get(i-1).getIndex());
                                        }else{
                                            newStore.setIndex(i+1);
                                            sortedList.get(i).setIndex(i+1);

                                        }

                                    }
                                    all_List.add(newStore);
                                }


                                // Chained only here, after all_List is fully built, because
                                // getStoreDailyList matches the uid's stores against it; starting
                                // it earlier could leave the first list empty.
                                getStoreDailyList();

                            }  else if("1000".equals(object.getString("status"))){
                                UIHelper.showLogin(StatesStoreActivity.this);
                            } else {
                                Log.i("getAllStoreDailyTAG",
                                        "获取数据失败:" + body);
                            }

                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // On network failure only a log line is written. getStoreDailyList is
                            // not called, so neither list is rendered for this request.
                            Log.i("getAllStoreDailyTAG",
                                    "失败返回数据:" + request.toString());
                        }

                    }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[cid]", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String dateString) {
        // The new date is written before anything else, so the restarted request sends it and any
        // reply still in flight for the old date fails the date check and is dropped.
        select_date.setText(dateString);
        // All four collections are cleared at once, so the screen is empty while the new date
        // loads; each reply also clears the lists it fills.
        adapter.clear();
        all_List.clear();
        report_List.clear();
        adapter1.clear();
        // Restarts the whole chain: getAllStoreDaily and then getStoreDailyList.
        getAllStoreDaily();
    }
}
