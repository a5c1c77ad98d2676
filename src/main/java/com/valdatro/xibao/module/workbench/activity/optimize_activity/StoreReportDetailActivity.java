/*
 * Shows one store's daily-report status for a chosen date, split into a completed list and an
 * unfinished list of accounts. onCreate loads the cached user from the local database and
 * redirects to login if there is none. It then reads store_name, store_id and date from the intent
 * extras. initView configures the header and builds two adapters, and loadData fetches the report
 * rows, filters them by finish flag and by the viewer's role, sorts them and fills both lists with
 * their counts. Item clicks and the right-hand button open the daily-report screen, while the date
 * selector opens the history rank screen, whose OK result supplies a new store and date and
 * triggers a reload.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.StringFormatUtil;
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ReportEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.CnToCharUntil;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 门店账号日报
 */
public class StoreReportDetailActivity extends SwipeBackActivity  {


	/**
	 * The annotated fields are filled by ButterKnife.bind in onCreate and are null before that
	 * call.
	 */
	@Bind(R.id.btnBack)
	Button btnBack;
	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;
	@Bind(R.id.btnRight)
	TextView btnRight;
	@Bind(R.id.select_date)
	CalendarSpinner select_date;
	@Bind(R.id.tag2)
	ImageView tag2;
	@Bind(R.id.mystore_name)
	TextView mystoreName;
	@Bind(R.id.count)
	TextView count;
	@Bind(R.id.unfinish_count)
	TextView unfinish_count;
	@Bind(R.id.listView_Store)
	WholeListView listViewStore;
	@Bind(R.id.tag3)
	ImageView tag3;
	@Bind(R.id.store_name)
	TextView storeName;
	@Bind(R.id.listView)
	WholeListView listView;
	@Bind(R.id.linearlayout)
	LinearLayout linearlayout;

	/**
	 * adapter feeds listViewStore (completed accounts) and nosubmit_adapter feeds listView
	 * (unfinished accounts). Both are created in initView and refilled by each loadData response.
	 */
	QuickAdapter<ReportEntity> adapter, nosubmit_adapter;
	/**
	 * Holds the launching intent's extras, which may be null. They are read again for the
	 * "backstage" flag on back navigation and passed on to the history rank screen.
	 */
	private Bundle bundle;
	private DatabaseHelper  dbHelper;
	private Dao<User, String> userDao;

	/**
	 * store_id and date start from the extras and are replaced in onActivityResult. date also
	 * decides whether the adapters treat the report as today's.
	 */
	private String  store_name,store_id,date;
	/**
	 * The first cached User row. Everything after the login check in onCreate relies on it to
	 * choose what is visible by role.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storedaily);
		ButterKnife.bind(this);
		// The helper obtained here is released in onDestroy.
		dbHelper  = DatabaseHelper.gainInstance(this, "xibao",1);
		try {
			userDao = dbHelper.getDao(User.class);
			//设置显示库中缓存信息
			List<User> users = userDao.queryBuilder().query();
			if (users != null && users.size() != 0 && !StringUtils.isEmpty(users.get(0).getId())) {
				user = users.get(0);
			}else {
				// Returning here skips initView, loadData and initEvent, so the screen is left
				// unpopulated while login is shown.
				UIHelper.showLogin(this);
				return;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			UIHelper.showLogin(this);
			return;
		}
		// Without extras, store_id stays null and loadData sends no request.
		bundle= this.getIntent().getExtras();
		if(bundle != null){
			store_name = bundle.getString("store_name");
			store_id  = bundle.getString("store_id");
			date = bundle.getString("date");
		}
		// initView must run before loadData, because the response callback fills the adapters that
		// initView creates.
		initView();
		loadData();
		initEvent();
	}

	private void initEvent() {
		listViewStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row is fetched from the list's own adapter by position. "完成" marks
				// it as coming from the completed list.
				ReportEntity reportEntity = (ReportEntity) (((WholeListView) parent).getAdapter()).getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("roleName", reportEntity.getRoleName());
				// Uses the selector's current text rather than the date field, so the opened
				// report matches what is displayed.
				bundle.putString("date", select_date.getText().toString());
				bundle.putString("account", reportEntity.getAccount());
				bundle.putString("account_username", reportEntity.getUsername());
				bundle.putString("store_id", store_id);
				bundle.putString("isfinishState", "完成");
				bundle.putString("user_id", reportEntity.getUserId() + "");
				UIHelper.showDailyReport(StoreReportDetailActivity.this, bundle);
			}
		});
		// Same as the completed-list handler, but isfinishState is "未完成".
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ReportEntity reportEntity = (ReportEntity) (((WholeListView) parent).getAdapter()).getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("roleName", reportEntity.getRoleName());
				bundle.putString("date", select_date.getText().toString());
				bundle.putString("account", reportEntity.getAccount());
				bundle.putString("account_username", reportEntity.getUsername());
				bundle.putString("store_id", store_id);
				bundle.putString("isfinishState", "未完成");
				bundle.putString("user_id", reportEntity.getUserId() + "");
				UIHelper.showDailyReport(StoreReportDetailActivity.this, bundle);
			}
		});
	}

	private void initView(){
		btnBack.setVisibility(View.VISIBLE);
		// Area managers and bosses get no "填写" button. Every other role sees it.
		if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.BOSS.getCode().equals(user.getRoleKey())) {
			btnRight.setVisibility(View.GONE);
		}else{
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("填写");
		}
		textHeadTitle.setText(store_name);
		count.setVisibility(View.VISIBLE);
		unfinish_count.setVisibility(View.VISIBLE);
		tag2.setImageResource(R.drawable.complete_tag);
		mystoreName.setText("已完成工作");
		tag3.setImageResource(R.drawable.unfinished_tag);
		storeName.setText("未完成工作");
		// The selector text set here is also the day that loadData sends to the server.
		select_date.setText(date);
		adapter= new QuickAdapter<ReportEntity>(this,R.layout.account_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, ReportEntity item) {
				helper.setText(R.id.name,item.getUsername())
						.setText(R.id.role,item.getRoleName())
						.setText(R.id.account_name,item.getAccount());
						// For today's date only the finish flag is shown. For another date the
						// missing items are counted. For example, a staff row with nursing 1,
						// remind 0, revisit 2 and active 0 gives 3, shown as "还有3项未提交" with "3" in
						// color_red2.
						if (date.equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
							helper.setText(R.id.content, "1".equals(item.getFinish()) ? "全部完成" : "未完成");
						}else{
							// Staff rows count four tag fields. All other roles count sale log,
							// order note and distribute.
							if (item.getRoleName().equals(RoleEnum.STAFF.getName())) {
								int count = item.getTagsNursingNot() + item.getTagsRemindNot() + item.getTagsRevisitNot() + item.getTagsActiveNot();
								if (count == 0) {
									helper.setText(R.id.content, "全部完成");
								} else {
									StringFormatUtil spanStr = new StringFormatUtil(StoreReportDetailActivity.this, "还有" + count + "项未提交", "" + count, R.color.color_red2).fillColor();
									// The colored result is set directly on the content TextView
									// instead of through the helper.
									TextView tv = (TextView) helper.getView().findViewById(R.id.content);
									tv.setText(spanStr.getResult());
								}
							}else{
								int count = item.getSaleLogNot() + item.getOrderNoteNot() + item.getDistributeNot();
								if (count == 0) {
									helper.setText(R.id.content, "全部完成");
								} else {
									StringFormatUtil spanStr = new StringFormatUtil(StoreReportDetailActivity.this, "还有" + count + "项未提交", "" + count, R.color.color_red2).fillColor();
									TextView tv = (TextView) helper.getView().findViewById(R.id.content);
									tv.setText(spanStr.getResult());
								}
							}
						}
			}
		};
	    // Matches adapter except for the today text. Here finish "0" shows "未完成" and anything else
	    // shows "全部完成", while adapter shows "全部完成" only for "1".
	    nosubmit_adapter= new QuickAdapter<ReportEntity>(this,R.layout.account_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, ReportEntity item) {
				helper.setText(R.id.name, item.getUsername())
						.setText(R.id.role, item.getRoleName())
						.setText(R.id.account_name, item.getAccount());
						if (date.equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
							helper.setText(R.id.content, "0".equals(item.getFinish()) ? "未完成" : "全部完成");
						}else{
							if (item.getRoleName().equals(RoleEnum.STAFF.getName())) {
								int count = item.getTagsNursingNot() + item.getTagsRemindNot() + item.getTagsRevisitNot() + item.getTagsActiveNot();
								if (count == 0) {
									helper.setText(R.id.content, "全部完成");
								} else {
									StringFormatUtil spanStr = new StringFormatUtil(StoreReportDetailActivity.this, "还有" + count + "项未提交", "" + count, R.color.color_red2).fillColor();
									TextView tv = (TextView) helper.getView().findViewById(R.id.content);
									tv.setText(spanStr.getResult());
								}
							}else{
								int count = item.getSaleLogNot() + item.getOrderNoteNot() + item.getDistributeNot();
								if (count == 0) {
									helper.setText(R.id.content, "全部完成");
								} else {
									StringFormatUtil spanStr = new StringFormatUtil(StoreReportDetailActivity.this, "还有" + count + "项未提交", "" + count, R.color.color_red2).fillColor();
									TextView tv = (TextView) helper.getView().findViewById(R.id.content);
									tv.setText(spanStr.getResult());
								}
							}
						}
			}
		};
	}

	/**
	 * Sends the day and store id to the report endpoint, then builds both lists in the success
	 * callback.
	 */
	private void loadData(){
		if (!StringUtils.isEmpty(store_id)) {
			ReportEntity param = new ReportEntity();
			param.setDay(select_date.getText().toString());
			param.setStoreid(store_id);
			if (!StringUtils.isEmpty(param.getStoreid())) {
				HttpClient.getStoreDaliyReportDetail(param, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String body) {
						Log.i("getStoreDaliyReportDetailTAG", "成功返回数据:" + body);
						JSONObject result = JSON.parseObject(body);
						// Status "0" carries the rows in "data". "1000" sends the user to login.
						// Any other status is only logged, and the lists keep their previous
						// content.
						if ("0".equals(result.getString("status"))) {
							List<ReportEntity> list2 = JSONArray.parseArray(result.getString("data"), ReportEntity.class);
							final List<ReportEntity> list =new ArrayList<ReportEntity>();
							final List<ReportEntity> notList =new ArrayList<ReportEntity>();
							final List<ReportEntity> finallyList = new ArrayList<ReportEntity>();
							final List<ReportEntity> finallynotList =new ArrayList<ReportEntity>();
							Log.e("data-->", "" + list2.size());
							// Rows with an empty finish flag, or a flag other than "1" or "0",
							// appear in neither list.
							for (ReportEntity item : list2) {
								if (StringUtils.isEmpty(item.getFinish())) {
									continue;
								}
								if (item.getFinish().equals("1")) {
									list.add(item);
						        }else if(item.getFinish().equals("0")){
									notList.add(item);
						        }
							}
							// Role filter: a consultant viewer sees consultant and staff rows, a
							// staff viewer sees staff rows only, and any other viewer sees
							// consultant, staff and store-manager rows. Rows with an empty role
							// name are dropped.
							if (list != null )
							 {
								if (list.size() > 0) {
									for (ReportEntity item : list) {
										if (StringUtils.isEmpty(item.getRoleName())) {
											continue;
										}
										if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
											if (item.getRoleName().equals(RoleEnum.CONSULTANT.getName()) || item.getRoleName().equals(RoleEnum.STAFF.getName())) {
												finallyList.add(item);
											}
										} else if (user.getRoleKey().equals(RoleEnum.STAFF.getCode())) {
											if (item.getRoleName().equals(RoleEnum.STAFF.getName())) {
												finallyList.add(item);
											}
										} else {
											if (item.getRoleName().equals(RoleEnum.CONSULTANT.getName()) || item.getRoleName().equals(RoleEnum.STAFF.getName()) || item.getRoleName().equals(RoleEnum.STOREMANAGER.getName())) {
												finallyList.add(item);
											}
										}
									}
								}
							}
							// Applies the same role filter to the unfinished rows.
							if (notList != null) {
								if (notList.size() > 0) {
									for (ReportEntity item : notList) {
										if (StringUtils.isEmpty(item.getRoleName())) {
											continue;
										}
										if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
											if (item.getRoleName().equals(RoleEnum.CONSULTANT.getName()) || item.getRoleName().equals(RoleEnum.STAFF.getName())) {
												finallynotList.add(item);
											}
										} else if (user.getRoleKey().equals(RoleEnum.STAFF.getCode())) {
											if (item.getRoleName().equals(RoleEnum.STAFF.getName())) {
												finallynotList.add(item);
											}
										} else {
											if (item.getRoleName().equals(RoleEnum.CONSULTANT.getName()) || item.getRoleName().equals(RoleEnum.STAFF.getName()) || item.getRoleName().equals(RoleEnum.STOREMANAGER.getName())) {
												finallynotList.add(item);
											}
										}
									}
								}
							}
							// Orders by the first character of CnToCharUntil.getSpell for the role
							// name only. Collections.sort is stable, so rows sharing that
							// character keep their server order.
							Collections.sort(finallyList, new Comparator<ReportEntity>() {
								@Override
								public int compare(ReportEntity first, ReportEntity second) {
									String one_date = CnToCharUntil.getSpell(first.getRoleName(), true).substring(0, 1);
									String two_date = CnToCharUntil.getSpell(second.getRoleName(), true).substring(0, 1);
									int one = one_date.compareTo(two_date);
									return one;
								}
							});
							Collections.sort(finallynotList, new Comparator<ReportEntity>() {
								@Override
								public int compare(ReportEntity first, ReportEntity second) {
									String one_date = CnToCharUntil.getSpell(first.getRoleName(), true).substring(0, 1);
									String two_date = CnToCharUntil.getSpell(second.getRoleName(), true).substring(0, 1);
									int one = one_date.compareTo(two_date);
									return one;
								}
							});
							// Each count shows as "(N人)" with N colored, for example 4 rows gives
							// "(4人)".
							StringFormatUtil spanStr = new StringFormatUtil(StoreReportDetailActivity.this, "(" +finallyList.size() + "人)", "" + finallyList.size(), R.color.color_red2).fillColor();
							StringFormatUtil spanStr1 = new StringFormatUtil(StoreReportDetailActivity.this, "(" + finallynotList.size() + "人)", "" + finallynotList.size(), R.color.color_red2).fillColor();
							count.setText(spanStr.getResult());
							unfinish_count.setText(spanStr1.getResult());
							// Clearing before addAll makes a reload from onActivityResult replace
							// the rows instead of appending to them.
							adapter.clear();
							nosubmit_adapter.clear();
							adapter.addAll(finallyList);
							nosubmit_adapter.addAll(finallynotList);
							listViewStore.setAdapter(adapter);
							listView.setAdapter(nosubmit_adapter);
						}else if("1000".equals(result.getString("status"))) {
							UIHelper.showLogin(StoreReportDetailActivity.this);
						} else {
							Log.i("getStoreDaliyReportDetailTAG", "获取数据失败:" + body);
						}
					}

					@Override
					public void onFailure(Request request, IOException e) {
						// A network failure is only logged, and the lists stay as they were.
						Log.i("getStoreReportDetailTAG", "失败返回数据:" + request.toString());
					}
				},this);
			}else
			{
				Toast.makeText(this,"缺少请求参数[storeid]",Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * The request code is not checked, so any OK result carrying store_id and date reloads the
	 * lists. The title keeps the original store_name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			store_id = data.getStringExtra("store_id");
			date = data.getStringExtra("date");
			select_date.setText(date);
			loadData();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper obtained in onCreate. It can be null if onCreate did not reach that
		// point.
		if (dbHelper != null){
			dbHelper.releaseAll();
		}
	}

	/**
	 * 监听返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// When launched with a non-empty "backstage" extra, back goes to the home screen
			// before finishing. Otherwise the default back handling applies.
			if (bundle != null && !StringUtils.isEmpty(bundle.getString("backstage"))) {
				UIHelper.showHome(StoreReportDetailActivity.this);
				finish();
				return true;
			}
		}
		return  super.onKeyDown(keyCode, event);
	}

	@OnClick({R.id.select_date, R.id.btnBack, R.id.btnRight})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				// Matches the back-key path in onKeyDown, so the on-screen button and the hardware
				// key navigate the same way.
				if (bundle != null && !StringUtils.isEmpty(bundle.getString("backstage"))) {
					UIHelper.showHome(StoreReportDetailActivity.this);
					finish();
				}else{
					finish();
				}
				break;
			case R.id.btnRight:
				// Repeats initView's role check, so area managers and bosses get no action even
				// though the button is hidden for them anyway. The local bundle shadows the field
				// and describes the current user's own report.
				if (!(RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.BOSS.getCode().equals(user.getRoleKey()))) {
					Bundle bundle = new Bundle();
					bundle.putString("roleName", RoleEnum.getMsgByCode(user.getRoleKey()));
					bundle.putString("date", select_date.getText().toString());
					bundle.putString("account", user.getAccountname());
					bundle.putString("account_username", user.getUsername());
					bundle.putString("isfinishState", "完成");
					bundle.putString("store_id", store_id);
					bundle.putString("user_id", user.getId());
					UIHelper.showDailyReport(StoreReportDetailActivity.this, bundle);
				}
				break;
			case R.id.select_date:
				// Forwards the original extras. A RESULT_OK coming back is handled by
				// onActivityResult above.
				UIHelper.showStoreHistoryRank(StoreReportDetailActivity.this,0,bundle);
				break;
		}
	}

}
