/*
 * Shows daily-report completion rates for stores on a chosen date, in two lists: every store of
 * the company ranked by rate, and the stores under the user given by uid. onCreate binds the
 * views, builds the two adapters and calls getAllStoreDaily. That method fetches the company
 * stores, sorts and ranks them into all_List and fills the second list. Only then does it call
 * getStoreDailyList, which matches the managed stores against all_List by id so they carry the
 * company-wide rank and rate. Picking a date in onDateSet clears both lists and adapters, bumps
 * loadGeneration and starts the chain again.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class StoreDailyListActivity extends SwipeBackActivity implements
		DatePickerDialog.OnDateSetListener {
	@Bind(R.id.btnBack)
	Button btnBack;
	// 选择日期
	@Bind(R.id.select_date)
	CalendarSpinner select_date;
	// 标题
	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;

	@Bind(R.id.linearlayout)
	LinearLayout all;
	// 我所管辖的门店
	@Bind(R.id.listView_Store)
	WholeListView listView_Store;
	// 全部门店
	@Bind(R.id.listView)
	WholeListView listView;

	// 我所管辖的门店 ,全部门店图片
	@Bind(R.id.tag2)
	ImageView tag2;
	@Bind(R.id.tag3)
	ImageView tag3;
	// 我所管辖的门店 ,全部门店
	@Bind(R.id.mystore_name)
	TextView mystore_name;
	@Bind(R.id.store_name)
	TextView store_name;
	/**
	 * Intent extras read on every request and on back navigation: uid, company_id and backstage.
	 */
	private Bundle bundle;

	/**
	 * adapter feeds the managed-stores list and adapter1 the all-stores list; both use the same
	 * row layout.
	 */
	QuickAdapter<StoreEntity> adapter;
	QuickAdapter<StoreEntity> adapter1;
	/**
	 * all_List holds the ranked company stores; report_List holds the managed stores copied out of
	 * it.
	 */
	List<StoreEntity> all_List = new ArrayList<>();
	List<StoreEntity> report_List = new ArrayList<>();
	/**
	 * Counter captured by each request; a response whose captured value no longer matches is
	 * ignored.
	 */
	private int loadGeneration;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_storedaily);
		ButterKnife.bind(this);

		bundle = getIntent().getExtras();
		this.initView();
		// The managed list is not requested here, because it depends on all_List being filled
		// first.
		getAllStoreDaily();  //获取公司全部门店日报
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {

		btnBack.setVisibility(View.VISIBLE);
		textHeadTitle.setText("日报完成率");
		// The default date is today, so on first load the rank labels are hidden (see convert).
		select_date.setText(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));


		adapter = new QuickAdapter<StoreEntity>(this, R.layout.storedaily_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, final StoreEntity item) {
				StringFormatUtil spanStr1 = new StringFormatUtil(StoreDailyListActivity.this, "(" + item.getRate() + "%)", item.getRate(), R.color.green).fillColor();

				helper.setText(R.id.name, item.getName())
						.setText(R.id.centage, item.getRate() + "%");
				// Rates below 60 replace the plain "rate%" text with the StringFormatUtil result
				// built from "(rate%)".
				if (Double.parseDouble(item.getRate()) < 60) {
					((TextView) helper.getView().findViewById(R.id.centage)).setText(spanStr1.getResult());
				}

				// Ranks are shown only for dates other than today; for any other date a row with
				// index 3 shows "第3名".
				if (select_date.getText().toString().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
					helper.setVisible(R.id.daily_position, false);
				} else {
					StringFormatUtil spanStr = new StringFormatUtil(StoreDailyListActivity.this, "第" + item.getIndex() + "名", item.getIndex() + "", R.color.color_red2).fillColor();
					((TextView) helper.getView().findViewById(R.id.daily_position)).setText(spanStr.getResult());
				}


			}

		};
		// Same row rendering as adapter, except the arrow is hidden because these rows do not open
		// details.
		adapter1 = new QuickAdapter<StoreEntity>(this, R.layout.storedaily_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, final StoreEntity item) {
				StringFormatUtil spanStr1 = new StringFormatUtil(StoreDailyListActivity.this, "(" + item.getRate() + "%)", item.getRate(), R.color.green).fillColor();
				helper.setText(R.id.name, item.getName())
						.setText(R.id.centage, item.getRate() + "%");
				helper.setVisible(R.id.arraw_btn,false);
				if (Double.parseDouble(item.getRate()) < 60) {
					((TextView) helper.getView().findViewById(R.id.centage)).setText(spanStr1.getResult());
				}

				if (select_date.getText().toString().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
					helper.setVisible(R.id.daily_position, false);
				} else {
					StringFormatUtil spanStr = new StringFormatUtil(StoreDailyListActivity.this, "第" + item.getIndex() + "名", item.getIndex() + "", R.color.color_red2).fillColor();
					((TextView) helper.getView().findViewById(R.id.daily_position)).setText(spanStr.getResult());
				}

			}

		};

		// The dialog opens on the current date rather than the selected one; the chosen date comes
		// back through onDateSet.
		DebounceClick.onClick(select_date, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回当前日期
				Calendar now = Calendar.getInstance();
				// 选择日期Dailog
				DatePickerDialog dpd = DatePickerDialog.newInstance(StoreDailyListActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
				dpd.setTitle("请选择时间");
				dpd.setAccentColor(ContextCompat.getColor(StoreDailyListActivity.this, R.color.color_red2));
				dpd.show(getFragmentManager(), "Datepickerdialog");
			}

		});

	}

	/**
	 * 返回
	 */
	@OnClick(R.id.btnBack)
	void setbtnBack() {
		// When the screen was opened with a non-empty backstage extra, back goes to the home
		// screen before finishing.
		if(!StringUtils.isEmpty(bundle.getString("backstage")))
		{
			UIHelper.showHome(this);
			finish();
		}
		else {
			finish();
		}
	}

	/**
	 * 第一个ListView 我所管辖的门店
	 */
	private void addFirstListview(List<StoreEntity> list) {
		tag2.setImageResource(R.drawable.tag2);
		mystore_name.setText("我所管辖的门店");
		// listView的高度
		int marginHeight = (int) getResources().getDimension(R.dimen.text_size_40);
		// The list is sized to show every row: for 5 stores and a row dimension of d pixels the
		// height is 5d + 20.
		int length = list.size() * marginHeight;
		int dip = 20;
		int height = length + dip;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		listView_Store.setLayoutParams(params); // 将设置好的布局参数应用到ListView中
		listView_Store.setBackgroundColor(getResources().getColor(R.color.white));
		listView_Store.setDividerHeight(1);
		// 点击监听 进入店铺日报详情
		adapter.clear();
		adapter.addAll(list);
		listView_Store.setAdapter(adapter);
		listView_Store
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The item comes from the list's own adapter, and its id, name and the
						// selected date are passed on to the detail screen.
						StoreEntity storeEntity = (StoreEntity) ((WholeListView)parent).getAdapter().getItem(position);

						Bundle b = new Bundle();
						b.putString("store_id", "" + storeEntity.getId());
						b.putString("store_name", storeEntity.getName());
						b.putString("date", select_date.getText().toString());
						UIHelper.showStoreReportDetailList(StoreDailyListActivity.this, b);
					}
				});

	}

	/**
	 * 第二个ListView 全部门店
	 */
	private void addSecondListview(List<StoreEntity>list) {
		tag3.setImageResource(R.drawable.tag3);
		store_name.setText("全部门店");
		// listView的高度
		int marginHeight = (int) getResources().getDimension(R.dimen.text_size_40);
		int length = list.size() * marginHeight;
		int dip = 20;
		int height = length + dip;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);

		listView.setLayoutParams(params); // 将设置好的布局参数应用到ListView中
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setDividerHeight(1);
		// No clear here; onDateSet clears adapter1 before each reload.
		adapter1.addAll(list);
		listView.setAdapter(adapter1);
		// 点击监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Toast.makeText(StoreDailyListActivity.this, "您不能查看其他门店详情", Toast.LENGTH_SHORT).show();
			}
		});

	}


	/**
	 * 获取我所管辖的门店列表
	 */
	private void getStoreDailyList() {

		// Without a uid no request is sent and only a toast is shown.
		if (!StringUtils.isEmpty(bundle.getString("uid"))) {
			ReportEntity param = new ReportEntity();
			param.setDay(select_date.getText().toString());
			param.setUid(bundle.getString("uid"));
			Log.e("uid---->", bundle.getString("uid") + "");
			// Captures the counter so a reply to a request made before a later date change is
			// dropped.
			final int generation = loadGeneration;
			HttpClient.getStoreDailyList(param,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String body) {
							if (generation != loadGeneration) {
								return;
							}
							Log.i("getStoreReportListTAG", "成功返回数据:" + body);
							final JSONObject temp = JSON.parseObject(body);
							if ("0".equals(temp.getString("status"))) {
								List<StoreEntity> list = JSONArray.parseArray(temp.getString("data"), StoreEntity.class);
								// For each managed store, any all_List entry with the same id is
								// copied in. The copy brings that entry's company-wide index and
								// rate, so a managed store keeps its rank among all stores.
								for(StoreEntity en1:list)
								{
									StoreEntity entity = new StoreEntity();
									for(StoreEntity en2:all_List)
									{
										if(en2.getId() == en1.getId()){

											entity.setId(en2.getId());
											entity.setName(en2.getName());
											entity.setIndex(en2.getIndex());
											entity.setRate(en2.getRate());
											report_List.add(entity);

										}
									}
								}
								// Sorts by rate, highest first: comparing 80 with 90 returns 1, so
								// 90 comes before 80.
								Collections.sort(report_List, new Comparator<StoreEntity>() {
									@Override
									public int compare(StoreEntity o1, StoreEntity o2) {
										Double one = Double.parseDouble(o1.getRate());
										Double two = Double.parseDouble(o2.getRate());
										return one < two ? 1 : one.doubleValue() == two.doubleValue() ? 0 : -1;
									}
								});
								Log.e("all_List.size()--->", all_List.size()+"");
								Log.e("report_List.size()--->", report_List.size()+"");
								// The managed list is filled here. The all-stores list was already
								// filled when all_List was built.
								addFirstListview(report_List);
							} else if ("1000".equals(temp.getString("status"))) {
								// Status 1000 sends the user to the login screen; any other
								// non-zero status is only logged.
								UIHelper.showLogin(StoreDailyListActivity.this);
							} else {
								Log.i("getStoreDailyListTAG", "获取数据失败:" + body);
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
							Toast.makeText(StoreDailyListActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
						}

					}, StoreDailyListActivity.this);

		} else {
			Toast.makeText(this, "缺少请求参数[" + "uid" + "]", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 获取公司门店日报
	 */
	private void getAllStoreDaily() {

		// Without a company_id no request is sent, and the toast names the missing parameter as
		// cid.
		if (!StringUtils.isEmpty(bundle.getString("company_id" ))) {
			ReportEntity param = new ReportEntity();
			param.setDay(select_date.getText().toString());
			// The company id is sent in the uid field of the request entity.
			param.setUid(bundle.getString("company_id" ));
			final int generation = loadGeneration;
			HttpClient.getAllStoreDaily(param,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String body) {
							if (generation != loadGeneration) {
								return;
							}
							Log.i("getAllStoreDailyTAG", "成功返回数据:" + body);
							final JSONObject temp = JSON.parseObject(body);
							if ("0".equals(temp.getString("status"))) {
								// Fresh copies are built from the parsed data, with only name, id
								// and rate carried over.
								List<StoreEntity> all_List1 = new ArrayList<>();
								List<StoreEntity> list = JSONArray.parseArray(temp.getString("data"), StoreEntity.class);
								for(StoreEntity entity :list){
									StoreEntity storeEntity = new StoreEntity();
									storeEntity.setName(entity.getName());
									storeEntity.setId(entity.getId());
									// Each rate goes through FuncUtils.getDouble and back to text,
									// which is the form the sort and ranking steps parse.
									storeEntity.setRate(FuncUtils.getDouble(entity.getRate())+"");
									all_List1.add(storeEntity);
								}

								Collections.sort(all_List1, new Comparator<StoreEntity>() {
									@Override
									public int compare(StoreEntity o1, StoreEntity o2) {
										Double one = Double.parseDouble(o1.getRate());
										Double two = Double.parseDouble(o2.getRate());
										return one < two ? 1 : one.doubleValue() == two.doubleValue() ? 0 : -1;
									}
								});
								// 按完成率排名,完成率相同的门店名次相同
								for(int i=0;i<all_List1.size();i++){
									StoreEntity all = new StoreEntity();
									all.setName(all_List1.get(i).getName());
									all.setId(all_List1.get(i).getId());
									all.setRate(all_List1.get(i).getRate());
									// Rates of 90, 90 and 80 give indexes 1, 1 and 3. A tie copies
									// the previous index; otherwise the index is the position plus
									// one.
									if(i==0){
										all.setIndex(1);
										all_List1.get(i).setIndex(1);
									}else {
										if(Double.parseDouble(all_List1.get(i).getRate()) == Double.parseDouble(all_List1.get(i-1).getRate())){
											all.setIndex(all_List1.get(i-1).getIndex());
											all_List1.get(i).setIndex(all_List1.get(i-1).getIndex());
										}else {
											all.setIndex(i+1);
											all_List1.get(i).setIndex(i+1);
										}
									}
									// all_List receives new entities carrying the computed index,
									// and it only grows here, which is why onDateSet clears it
									// first.
									all_List.add(all);
								}
								addSecondListview(all_List);
								// The managed-list request starts only after all_List is complete,
								// because its matching reads all_List.
								getStoreDailyList() ;
							} else if ("1000".equals(temp.getString("status"))) {
								UIHelper.showLogin(StoreDailyListActivity.this);
							} else {
								Log.i("getAllStoreDailyTAG", "获取数据失败:" + body);
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							Log.i("getAllStoreDailyTAG", "失败返回数据:" + request.toString());
							Toast.makeText(StoreDailyListActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
						}

					}, StoreDailyListActivity.this);

		} else {
			Toast.makeText(this, "缺少请求参数[" + "cid" + "]", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 时间选择器
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int month, int day, String time) {
		select_date.setText(time);
		// Bumping the counter makes any reply still in flight for the previous date stale.
		loadGeneration++;
		// Both adapters and both lists are emptied before reloading, so rows for the old date do
		// not mix with the new ones.
		adapter.clear();
		this.all_List.clear();
		this.report_List.clear();
		adapter1.clear();
		getAllStoreDaily();

	}

	/*** KeyDown事件捕获*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the back key with a non-empty backstage extra is handled here; every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK &&  !StringUtils.isEmpty(bundle.getString("backstage"))) {
			UIHelper.showHome(this);
			result = true;
			finish();
		} else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
