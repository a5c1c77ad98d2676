/*
 * Shows a paged list of one staff account's daily records, each with its date and a finished or
 * unfinished mark, and returns the tapped day's date to the caller. onCreate binds the views,
 * wires the listeners, builds the adapter and then loads the first page. loadData keeps the page
 * number, the end-of-data flag and the in-flight flag as shared state. A pull-to-refresh resets
 * the page to 1, and reaching the last item asks for the next page. Each response either replaces
 * the rows or appends to them.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ReportEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

public class StaffHistoryRankActivity extends SwipeBackActivity
{
	private static final String TAG = "StaffHistoryRankActivity";
	@Bind(R.id.btnBack) Button btnBack;
	@Bind(R.id.textHeadTitle) TextView textHeadTitle;
	@Bind(R.id.btnRight) TextView btnRight;
	@Bind(R.id.list_sum) TextView listSum;
	@Bind(R.id.listView) PullToRefreshListView listView;
	private Bundle bundle;
	/**
	 * Holds the next page to request, starting at 1.
	 */
	private int pno=1;
	private boolean isLoadAll;
	/**
	 * Set just before a request and cleared in both callbacks; only the scroll-triggered load
	 * checks it.
	 */
	private boolean isLoading;
	private List<ReportEntity> list;
	QuickAdapter<ReportEntity> adapter;
	/**
	 * Reused across requests and holds the account taken from the extras.
	 */
	private ReportEntity param;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordertagsale);
		ButterKnife.bind(this);
		// The extras may be null, so initView and loadData both check before reading them.
		bundle=this.getIntent().getExtras();
		initEvent();
		initView();
		// loadData runs last because its callbacks use the adapter created in initView.
		loadData();
	}
	@OnClick({R.id.btnBack})
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
		}
	}
	private void initView(){
		btnBack.setVisibility(View.VISIBLE);
		if(bundle != null){
			textHeadTitle.setText(bundle.getString("account_username"));
		}
		adapter=new QuickAdapter<ReportEntity>(this, R.layout.storedaily_list_item)
		{
			@Override protected void convert(BaseAdapterHelper helper, ReportEntity item)
			{
				helper.setVisible(R.id.daily_position, false);
				// CalendarDay holds epoch milliseconds as a string and is shown in dotted
				// year.month.day form; an empty value gets a fixed placeholder text.
				helper.setText(R.id.name, StringUtils.isEmpty(item.getCalendarDay()) ? "未知" :DateTimeUtils.formatDateTime(Long.parseLong(item.getCalendarDay()), "yyyy.MM.dd"));
				// A Finish value of "0" gets the unfinished label in red; any other value gets the
				// finished label in black.
				helper.setText(R.id.centage, item.getFinish().equals("0") ? "未完成" : "完成");
				helper.setTextColor(R.id.centage, item.getFinish().equals("0") ?  Color.RED : Color.BLACK);
			}
		};
		listView.addFooterView();
		listView.setAdapter(adapter);
	}
	private void initEvent(){
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(!isLoading)
					loadData();
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pno=1;
				isLoadAll=false;
				loadData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ReportEntity storeEntity = adapter.getItem(position - 1);
				// Rows without a calendar day are ignored, so tapping them neither returns a
				// result nor closes the screen.
				if(storeEntity != null && !StringUtils.isEmpty(storeEntity.getCalendarDay())){
					Intent intent=new Intent();
					// The date is returned in dashed yyyy-MM-dd form, not in the dotted form used
					// for display.
					intent.putExtra("date", DateTimeUtils.formatDateTime(Long.parseLong(storeEntity.getCalendarDay()), "yyyy-MM-dd"));
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	private void loadData(){
		// Once the last page has arrived, every later scroll call stops here until a refresh.
		if(isLoadAll)
			return;
		// The request entity is built once. Page number and end flag are reset on that first
		// call and again on each refresh.
		if(param == null){
			param = new ReportEntity();
			pno=1;
			isLoadAll=false;
			if(bundle != null){
				param.setAccount(bundle.getString("account"));
			}
		}
		param.setPage(pno);
		param.setPageSize(20);
		listView.setFooterViewTextNormal();
		// Without an account no request is sent; the refresh ends and the user sees a toast.
		if(StringUtils.isEmpty(param.getAccount())){
			listView.onRefreshComplete();
			Toast.makeText(this,"缺少请求参数[account]",Toast.LENGTH_LONG).show();
			return;
		}
		isLoading=true;
		HttpClient.getStaffHistory(param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				isLoading=false;
				listView.onRefreshComplete();
				Log.i(TAG,"getOrdersTargetTAG成功返回数据:--》" + response);
				JSONObject json = JSON.parseObject(response);
				if("0".equals(json.getString("status"))){
					JSONObject mjosn = JSON.parseObject(json.getString("data"));
					// totalRow is the server's total count, not the number of rows loaded so far.
					listSum.setText("共"+mjosn.getString("totalRow") +"条");
					list = JSONArray.parseArray(mjosn.getString("list"), ReportEntity.class);
					// On page 1 the old rows are replaced, so a refresh does not duplicate
					// entries.
					if(pno==1&&adapter.getCount()!=0)
						adapter.clear();
					if(pno == 1&&list.isEmpty())
						listView.setFooterViewTextNoData();
					else if(pno>1&&(list.isEmpty()||list.size()<20)){
						if(list.size()>0)
							adapter.addAll(list);
						listView.setFooterViewTextNoMoreData();
						isLoadAll=true;
					}else{
						// Example: a page 1 with 20 rows is appended and pno becomes 2. A page 1
						// with 12 rows is appended, and the branch below then marks all data as
						// loaded.
						adapter.addAll(list);
						// pno moves on only after a full page of 20; a short first page marks
						// all data as loaded.
						if(pno==1&&(list.isEmpty()||list.size()<20)){
							listView.onRefreshComplete();
							listView.setFooterViewTextNoMoreData();
							isLoadAll=true;
						}else
							pno++;
					}
				}else if ("1000".equals(json.getString("status")))
					UIHelper.showLogin(StaffHistoryRankActivity.this);
				else {
					// Any other status shows the error footer and leaves pno unchanged, so the
					// next load asks for the same page again.
					listView.onRefreshComplete();
					listView.setFooterViewTextError();
				}
			}
			@Override
			public void onFailure(Request request, IOException e) {
				// Clearing the flag lets a later scroll retry. pno was not advanced, so the retry
				// asks for the same page.
				isLoading=false;
				Log.i(TAG,"getOrdersTargetTAG失败返回数据:" + request.toString());
				listView.onRefreshComplete();
				listView.setFooterViewTextError();
			}
		},this);
	}
}
