/*
 * Shows one row per store with the number of tags that store added on a chosen day, sorted with
 * the largest count first. onCreate binds the views and calls initView, which puts today's date in
 * the spinner, starts loadDate and builds the row adapter. loadDate sends the spinner's current
 * text as the day to HttpClient.getNewTagCount. On status "0" it parses, sorts and shows the
 * stores. Picking a date in the dialog from select_data lands in onDateSet, which rewrites the
 * spinner text and reloads. Tapping a row opens a per-store screen with that store's id and the
 * displayed day.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
* 类描述  按门店统计的新增标签数
*/
public class NewTagCountActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener {
	
	@Bind(R.id.btnBack)
	Button btnBack;

	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;

	@Bind(R.id.select_date)
	CalendarSpinner select_date;//日期

	@Bind(R.id.store_listview)
	ListView store_listview;

	/**
	 * Renders the store rows; each successful load clears it and refills it.
	 */
	QuickAdapter<OrderStoreEntity> adapter;
	/**
	 * Holds the stores from the latest successful response; onDateSet clears it before a reload.
	 */
	List<OrderStoreEntity> list;//门店数据

	private Bundle bundle;//接收传递过来的数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boss_reportstore);
		ButterKnife.bind(this);
		// 获取传递的参数
		bundle = this.getIntent().getExtras();
		initView();
	}

	/**
	 * 初始化一些控件数据
	 */
	private void initView() {
		btnBack.setVisibility(View.VISIBLE);
		textHeadTitle.setText(R.string.today_addTag);
		// The spinner text is the request's day parameter and is also handed to the detail screen,
		// so it keeps the yyyy-MM-dd form here.
		select_date.setText(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
		//获取门店新增标签统计
		loadDate();

		adapter=new QuickAdapter<OrderStoreEntity>(NewTagCountActivity.this,R.layout.storedaily_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, OrderStoreEntity item) {
				// Each row hides the arrow and shows the store name and its count with a suffix,
				// e.g. a count of 5 shows as "5个标签".
				helper.setVisible(R.id.arraw_btn, false);
				helper.setText(R.id.name, item.getStoreName()).setText(R.id.centage,item.getCount()+"个标签");
			}
		};

		store_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderStoreEntity item = (OrderStoreEntity) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("store_id", item.getStoreId());
				// Passes the day currently shown in the spinner, so the detail screen queries the
				// same day as this list.
				bundle.putString("day", select_date.getText().toString());
				UIHelper.showNewTagCountStoreList(NewTagCountActivity.this,bundle);
			}
		});
	}

	@OnClick(R.id.btnBack)
	void setbtnBack(){
		finish();
	}

	@OnClick(R.id.select_date)
	void select_data(){
		// The dialog always opens on today's date, not on the date already selected; the month
		// passed in is Calendar's zero-based month.
		Calendar now = Calendar.getInstance();
		DatePickerDialog dpd = DatePickerDialog.newInstance(
			NewTagCountActivity.this,
			now.get(Calendar.YEAR),
			now.get(Calendar.MONTH),
			now.get(Calendar.DAY_OF_MONTH)
		);
		dpd.setTitle("请选择时间");
		dpd.setAccentColor(ContextCompat.getColor(NewTagCountActivity.this, R.color.color_red2));
		dpd.show(getFragmentManager(), "Datepickerdialog");
	}

	/**
	 * 获取门店新增标签统计，按标签数降序排列
	 */
	private void loadDate(){
		OrderStoreEntity entity =new OrderStoreEntity();
		// The day is read from the spinner text at call time, so callers must set the text before
		// calling loadDate.
		entity.setDay(select_date.getText().toString());
		HttpClient.getNewTagCount(entity, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String t) {
				Log.i("getStoreReportListTAG","成功返回数据:"+t);
				JSONObject jo = JSON.parseObject(t);
				// Status "0" fills the list, "1000" sends the user to login, and any other status
				// is only logged.
				if("0".equals(jo.getString("status"))){//status 0 表示访问接口成功
					list= JSONArray.parseArray(jo.getString("data"), OrderStoreEntity.class);
					// Subtracting left from right sorts by count descending; e.g. counts 3, 7, 5
					// come out as 7, 5, 3.
					Collections.sort(list, new Comparator<OrderStoreEntity>() {
						@Override
						public int compare(OrderStoreEntity lhs, OrderStoreEntity rhs) {
							int l = lhs.getCount();
							int r = rhs.getCount();
							return r-l;
						}
					});
					// Clearing before addAll replaces the rows instead of appending them to the
					// previous day's stores.
					adapter.clear();
					adapter.addAll(list);
					store_listview.setAdapter(adapter);
				}else if("1000".equals(jo.getString("status"))){
					UIHelper.showLogin(NewTagCountActivity.this);
				}else{
					Log.i("getStoreDailyListTAG","获取数据失败:" + t);
				}
			}
			@Override
			public void onFailure(Request request, IOException e) {
				// A network failure is only logged, and the list keeps whatever rows it already
				// had.
				Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
			}
		},this);
	}

	/**
	 * 选择日期之后的回调
	 * @param view
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 * @param date
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,String date) {

		// loadDate reads this text as the new day. Clearing the adapter first empties the screen
		// while the new request is pending.
		select_date.setText(date);
		adapter.clear();
		if(list != null){
			list.clear();
		}
		loadDate();
	}
}
