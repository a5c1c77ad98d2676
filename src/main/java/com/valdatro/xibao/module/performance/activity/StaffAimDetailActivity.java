/*
 * Shows, for one month and one target type, a list of per-person performance rows fetched from the
 * server, each with amounts, a rate label and three horizontal bars. The month, user ids and
 * target title arrive in the intent extras. onCreate finds the views, then attaches listeners,
 * then starts the first load. initData sends the month, type code and ids through
 * HttpClient.getTargetIndex and, on a status "0" reply, rebuilds the list and refills the shared
 * adapter, whose convert method picks the entity fields that match the target title. The
 * previous-month and next-month buttons and the date picker all rewrite the month field and
 * reload, and row clicks open a sales log or the subordinate list for that account.
 */
package com.valdatro.xibao.module.performance.activity;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffAimDetailActivity extends SwipeBackActivity {
	/**
	 * Created once in initView and reused by every load: initData clears and refills it, so
	 * initView must run before the first reply arrives.
	 */
	QuickAdapter<TargetEntity> adapter;
	private ListView list_view;
	private RadioButton pre_month;				//上月
	private RadioButton next_month;				//下月
	private TextView aim_text;					//目标类型
	
	/**
	 * Replaced by a fresh list on each status "0" reply before its items are handed to the
	 * adapter.
	 */
	List<TargetEntity> list = new ArrayList<TargetEntity>();

	private Button btnBack;
	private TextView textHeadTitle;
	private TextView btnRight;
	/**
	 * Kept after onCreate because the row binder and the row click handler read target_Image,
	 * target_color, target_title and categoryId from it.
	 */
	private Bundle bundle;
	/**
	 * Query month in yyyyMM form: convert takes the year from the first four characters and the
	 * month from the last two, and the date picker builds this same shape.
	 */
	private String month;						//月份查询
	private String uIds;						//当前用户id
	private String target_title;				//目标名称

	/**
	 * Passed to the date picker as its starting day; nothing shown here updates it when a date is
	 * picked.
	 */
	CalendarDay calendar = CalendarDay.today();
	/**
	 * Counter for date callbacks: it rests at -1, each onDateSet adds one, and only the step to 0
	 * starts a load; a status "0" reply puts it back to -1.
	 */
	private int selectDateboolean = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aimdetail_list);
		bundle = getIntent().getExtras();
		if(bundle != null){
			month = bundle.getString("month");
			uIds = bundle.getString("uids");
			target_title = bundle.getString("target_title");
		}
		screen_width = DisplayUtils.getScreenW(StaffAimDetailActivity.this);
		// Integer arithmetic: a 1080-pixel screen gives 1080 * 2 = 2160, / 3 = 720, minus 200 =
		// 520.
		screen_width = screen_width * 2/3- 200;

		// Views must be found before listeners are attached to them, and the adapter must exist
		// before initData's reply clears it, hence this order.
		initView();

		initEvent();

		initData();
	}
	private void initView(){
		btnBack = (Button) this.findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		textHeadTitle = (TextView) this.findViewById(R.id.textHeadTitle);


		btnRight = (TextView) this.findViewById(R.id.btnRight);
		btnRight.setVisibility(View.GONE);
		ResourceUtils.setTextViewLifePhoto(StaffAimDetailActivity.this,btnRight,R.drawable.date_photo);


		aim_text = (TextView) this.findViewById(R.id.aim_text);
		pre_month = (RadioButton) this.findViewById(R.id.pre_month);
		next_month = (RadioButton) this.findViewById(R.id.next_month);
		list_view = (ListView) this.findViewById(R.id.list_view);
		textHeadTitle.setText(R.string.main_navigation_performance);
		// Same key as the target_title field; the four type blocks in convert compare against this
		// title too.
		aim_text.setText(bundle.getString("target_title"));//目标名称

		adapter = new QuickAdapter<TargetEntity>(this,R.layout.preformancenews_list_item) {

			@Override
			protected void convert(final BaseAdapterHelper helper, final TargetEntity person) {

				// The account column arrives as a JSON string, and parsing it per row yields the
				// name, store, id, role and store id that the click handlers below capture through
				// this final local.
				final JSONObject account = JSON.parseObject(person.getAccount());
						helper.setVisible(R.id.target_layout, true);
						// The year is parsed from the first four characters of the entity's month
						// and the month number from its last two; a month value not in that shape
						// throws NumberFormatException here.
						helper.setText(R.id.date_text, DateTimeUtils.getFirstDayOfLastDayInMonth(Integer.parseInt(person.getMonth().substring(0, 4)), Integer.parseInt(person.getMonth().substring(person.getMonth().length() - 2, person.getMonth().length()))))
								.setText(R.id.account_name, account.getString("username"))
								.setText(R.id.store_name, account.getString("store_name"))
								.setImageResource(R.id.category_image, bundle.getInt("target_Image"))
								.setText(R.id.categoryName , bundle.getString("target_title"))
								.setTextColor(R.id.categoryName, bundle.getInt("target_color"));
						// With an avatar, Picasso loads it into the round view with a placeholder
						// and an error image. Without one, any pending request for that view is
						// cancelled first, so an earlier load into the same view cannot later
						// replace the default image.
						if (!StringUtils.isEmpty(person.getAvatar())) {
							Picasso.with(StaffAimDetailActivity.this)
									.load(BaseAdapterHelper.getURLWithSize(person.getAvatar()))
									.placeholder(R.drawable.avatar_errorbg)
									.error(R.drawable.avatar_errorbg)
									.resizeDimen(R.dimen.space_60, R.dimen.space_60)
									.transform(new RoundedTransformation())
									.tag(this)
									.into((RoundImageView) helper.getView().findViewById(R.id.head_Image));
						} else {
							RoundImageView head_Image = (RoundImageView) helper.getView().findViewById(R.id.head_Image);
							Picasso.with(StaffAimDetailActivity.this).cancelRequest(head_Image);
							head_Image.setImageResource(R.drawable.avatar_errorbg);
						}
						TargetEntity et = person;
						// For the STAFF role code the drill-down button and its layout are hidden;
						// any other role code, including a missing one, shows them.
						if (RoleEnum.STAFF.getCode().equals(account.getString("roleKey"))) {
							helper.getView().findViewById(R.id.paper_button).setVisibility(View.GONE);
							helper.setVisible(R.id.see_junior_layout, false);
						} else {
							helper.getView().findViewById(R.id.paper_button).setVisibility(View.VISIBLE);
							helper.setVisible(R.id.see_junior_layout, true);
						}
						((PaperButton) helper.getView().findViewById(R.id.paper_button)).setText("查看下级");
						// Set on every bind, so the listener always carries the account of the row
						// currently shown in this view.
						helper.getView().findViewById(R.id.paper_button).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// An adviser's row opens his beauticians one level lower.
								StoreAimDetailActivity.getSubPersonList(StaffAimDetailActivity.this, bundle, month,
										account.getString("id"), account.getString("roleKey"));
							}
						});
						// A block runs only when target_title equals its TargetTypeEnum name; each
						// block reads the target, action and sale fields for its type and
						// otherwise does the same work. If the title matches none, the rate,
						// amounts and bars are not set here.
						if (TargetTypeEnum.CONSUME.getName().equals(bundle.getString("target_title"))) {
							// A target of 0 shows the set-a-target prompt instead of a rate, so
							// getCircleNewsRate is skipped; any non-zero target passes target and
							// sale to it and appends a percent sign.
							helper.setText(R.id.sale_circle, Double.parseDouble(et.getTarget_consume()) == 0 ? "请设定目标" : FuncUtils.getCircleNewsRate(et.getTarget_consume(), et.getSale_consume()) + "%")
									.setText(R.id.complete_money, FuncUtils.formatMoney6(et.getSale_consume()))
									.setText(R.id.plan_money, FuncUtils.formatMoney6(et.getAction_consume()))
									.setText(R.id.aim_money, FuncUtils.formatMoney6(et.getTarget_consume()));
							// Bar lengths are relative: the three amounts are scaled against a
							// common maximum, so the largest of them fills its bar at 100.
							Map<String, String> action_rate = getTargetProgress(et.getTarget_consume(), et.getAction_consume(), et.getSale_consume());
							// Completed, planned and target bars each get a fixed color and
							// horizontal orientation on every bind.
							HistogramView histogram_view = (HistogramView) helper.getView().findViewById(R.id.complete_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("sale")));
							histogram_view.setRateBackgroundColor("#F08487");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
							histogram_view = (HistogramView) helper.getView().findViewById(R.id.plan_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("action")));
							histogram_view.setRateBackgroundColor("#6F88E3");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
							histogram_view = (HistogramView) helper.getView().findViewById(R.id.aim_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("target")));
							histogram_view.setRateBackgroundColor("#FFD200");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
						}
						if (TargetTypeEnum.RECEIVE.getName().equals(bundle.getString("target_title"))) {
							// Same steps as the consume block, using the health_beauty fields.
							helper.setText(R.id.sale_circle, Double.parseDouble(et.getTarget_health_beauty()) == 0 ? "请设定目标" : FuncUtils.getCircleNewsRate(et.getTarget_health_beauty(), et.getSale_health_beauty()) + "%")
									.setText(R.id.complete_money, FuncUtils.formatMoney6(et.getSale_health_beauty()))
									.setText(R.id.plan_money, FuncUtils.formatMoney6(et.getAction_health_beauty()))
									.setText(R.id.aim_money, FuncUtils.formatMoney6(et.getTarget_health_beauty()));
							Map<String, String> action_rate = getTargetProgress(et.getTarget_health_beauty(), et.getAction_health_beauty(), et.getSale_health_beauty());
							HistogramView histogram_view = (HistogramView) helper.getView().findViewById(R.id.complete_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("sale")));
							histogram_view.setRateBackgroundColor("#F08487");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
							histogram_view = (HistogramView) helper.getView().findViewById(R.id.plan_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("action")));
							histogram_view.setRateBackgroundColor("#6F88E3");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
							histogram_view = (HistogramView) helper.getView().findViewById(R.id.aim_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("target")));
							histogram_view.setRateBackgroundColor("#FFD200");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
						}
						if (TargetTypeEnum.SALE.getName().equals(bundle.getString("target_title"))) {
							// Same steps as the consume block, using the medical_beauty fields.
							helper.setText(R.id.sale_circle, Double.parseDouble(et.getTarget_medical_beauty()) == 0 ? "请设定目标" : FuncUtils.getCircleNewsRate(et.getTarget_medical_beauty(), et.getSale_medical_beauty()) + "%")
									.setText(R.id.complete_money, FuncUtils.formatMoney6(et.getSale_medical_beauty()))
									.setText(R.id.plan_money, FuncUtils.formatMoney6(et.getAction_medical_beauty()))
									.setText(R.id.aim_money, FuncUtils.formatMoney6(et.getTarget_medical_beauty()));
							Map<String, String> action_rate = getTargetProgress(et.getTarget_medical_beauty(), et.getAction_medical_beauty(), et.getSale_medical_beauty());
							HistogramView histogram_view = (HistogramView) helper.getView().findViewById(R.id.complete_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("sale")));
							histogram_view.setRateBackgroundColor("#F08487");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
							histogram_view = (HistogramView) helper.getView().findViewById(R.id.plan_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("action")));
							histogram_view.setRateBackgroundColor("#6F88E3");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
							histogram_view = (HistogramView) helper.getView().findViewById(R.id.aim_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("target")));
							histogram_view.setRateBackgroundColor("#FFD200");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
						}
						if (TargetTypeEnum.PROJECT.getName().equals(bundle.getString("target_title"))) {
							// Same steps as the consume block, using the project fields.
							helper.setText(R.id.sale_circle, Double.parseDouble(et.getTarget_project()) == 0 ? "请设定目标" : FuncUtils.getCircleNewsRate(et.getTarget_project(), et.getSale_project()) + "%")
									.setText(R.id.complete_money, FuncUtils.formatMoney6(et.getSale_project()))
									.setText(R.id.plan_money, FuncUtils.formatMoney6(et.getAction_project()))
									.setText(R.id.aim_money, FuncUtils.formatMoney6(et.getTarget_project()));
							Map<String, String> action_rate = getTargetProgress(et.getTarget_project(), et.getAction_project(), et.getSale_project());
							HistogramView histogram_view = (HistogramView) helper.getView().findViewById(R.id.complete_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("sale")));
							histogram_view.setRateBackgroundColor("#F08487");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
							histogram_view = (HistogramView) helper.getView().findViewById(R.id.plan_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("action")));
							histogram_view.setRateBackgroundColor("#6F88E3");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
							histogram_view = (HistogramView) helper.getView().findViewById(R.id.aim_rect);
							histogram_view.setProgress(Double.parseDouble(action_rate.get("target")));
							histogram_view.setRateBackgroundColor("#FFD200");
							histogram_view.setOrientation(HistogramView.HORIZONTAL);
						}
				  // A row click builds the sales-log request: the role decides whether the account
				  // id goes under staffId (STAFF) or adviser_id (CONSULTANT), and any other role
				  // sends neither.
				  helper.setOnClickListener(R.id.all_layout, new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  Bundle bundle_order = new Bundle();
						  bundle_order.putString("categoryId",bundle.getString("categoryId"));
						  bundle_order.putString("store_id", account.getString("store_id"));
						  if (RoleEnum.STAFF.getCode().equals(account.getString("roleKey"))) {
							  bundle_order.putString("staffId", account.getString("id"));
						  } else if (RoleEnum.CONSULTANT.getCode().equals(account.getString("roleKey"))) {
							  bundle_order.putString("adviser_id", account.getString("id"));
						  }
						  bundle_order.putString("title", account.getString("username") + "的销售日志");
						  bundle_order.putString("order", "results");
						  bundle_order.putString("type", "results");
						  // Reads the activity's current month at click time, which matches the
						  // row's month because each load stamps its rows with the month it
						  // queried.
						  bundle_order.putString("day", DateTimeUtils.parseDate2(month));
						  UIHelper.showSaleLogOrder(StaffAimDetailActivity.this, bundle_order);
					  }
				  });
			}
		};
	}

	private void initEvent(){
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 选择查询时间
		 */
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker starts from calendar; its callback turns the zero-based monthOfYear
				// into a two-digit month.
				PerformanceNewsFragment.showDatePickerDialog(StaffAimDetailActivity.this,calendar,new DatePickerDialog.OnDateSetListener(){
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
						String str = "";
						// monthOfYear is zero-based: 8 becomes "09" and 11 becomes "12", and the
						// year is then prefixed to form yyyyMM.
						str = monthOfYear + 1 < 10 ? "0" + String.valueOf(monthOfYear + 1) : "" + (monthOfYear + 1 );
						month = (String.valueOf(year) + str);
						// Only the first callback since the last reset loads: -1 becomes 0 and
						// triggers initData, while a second callback before the reply makes it 1
						// and is ignored.
						selectDateboolean = selectDateboolean + 1;
						if(selectDateboolean == 0){
							initData();
						}
					}
				});
			}
		});
		/**
		 * 上月数据
		 */
		pre_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shifts the stored month back one through DateTimeUtils and reloads at once; the
				// date-picker counter is not involved.
				month = DateTimeUtils.getLastMonth(month);;
				initData();
			}
		});
		/**
		 * 下月数据
		 */
		next_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				month = DateTimeUtils.getNextMonth(month);
				initData();
			}
		});
	}
	private void initData(){
		// Request filter: the month field, the type code looked up from the title text through
		// TargetTypeEnum.getCodeByMsg, and the uids string from the extras.
		TargetEntity targetEntity = new TargetEntity();
		targetEntity.setMonth(month);
		targetEntity.setType(TargetTypeEnum.getCodeByMsg(target_title));
		targetEntity.setUid(uIds);
		HttpClient.getTargetIndex(targetEntity, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.i("getTargetIndexTAG", "返回数据:" + content );
				JSONObject jsonObject = JSON.parseObject(content);
				// Status "0" carries data, "1000" sends the user to login, and any other status
				// shows a failure toast while the current rows stay.
				if ("0".equals(jsonObject.getString("status"))) {
					JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString("data"));
					// Resetting here re-arms the date picker, so the next pick loads again.
					selectDateboolean = -1;
					list = new ArrayList<TargetEntity>();
					// An empty array skips the loop but still clears the adapter below, so the
					// screen shows no rows.
					if(jsonArray.size() > 0){
						for(int index =0;index<jsonArray.size();index++){
							JSONObject jsonObj = jsonArray.getJSONObject(index);
							TargetEntity json = new TargetEntity();
							json.setAccount(jsonObj.getString("account"));
							// Each amount is read as a long and stored as its decimal string, so
							// convert and getTargetProgress can parse it back with Double and
							// Float.
							json.setTarget_consume("" + jsonObj.getLongValue("target_consume"));
							json.setTarget_health_beauty("" + jsonObj.getLongValue("target_health_beauty"));
							json.setTarget_medical_beauty("" + jsonObj.getLongValue("target_medical_beauty"));
							json.setTarget_project("" + jsonObj.getLongValue("target_project"));
							json.setSale_consume("" + jsonObj.getLongValue("sale_consume"));
							json.setSale_health_beauty("" + jsonObj.getLongValue("sale_health_beauty"));
							json.setSale_medical_beauty("" + jsonObj.getLongValue("sale_medical_beauty"));
							json.setSale_project("" + jsonObj.getLongValue("sale_project"));
							json.setAction_consume("" + jsonObj.getLongValue("action_consume"));
							json.setAction_health_beauty("" + jsonObj.getLongValue("action_health_beauty"));
							json.setAction_medical_beauty("" + jsonObj.getLongValue("action_medical_beauty"));
							json.setAction_project("" + jsonObj.getLongValue("action_project"));
							// The avatar is set only when non-empty; otherwise convert falls back
							// to the default image.
							if(!StringUtils.isEmpty(jsonObj.getString("avatarApp"))){
								json.setAvatar(jsonObj.getString("avatarApp"));
							}
							// Stamped with the month that was queried rather than with a month
							// from the reply.
							json.setMonth(month);
							list.add(json);
						}
					}
					adapter.clear();
					adapter.addAll(list);
					list_view.setAdapter(adapter);
					// Called only once the new rows are in the adapter.
					PerformanceNewsFragment.setListViewHeight(list_view);
				} else if ("1000".equals(jsonObject.getString("status"))) {
					UIHelper.showLogin(StaffAimDetailActivity.this);
				} else {
					Toast.makeText(StaffAimDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				// Failure is logged and shown, and the previous rows stay on screen.
				Log.i("getTargetIndexTAG", "失败返回数据:" + request.toString());
				Toast.makeText(StaffAimDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
			}
		}, StaffAimDetailActivity.this, true);
	}


	/**
	 * 目标、达成、完成三者对比后转换为百分比，用于图形显示
	 */
	public static Map<String, String> getTargetProgress(String target, String action, String sale) {
		// Each of the three amounts is multiplied by 100 and divided by the value
		// FuncUtils.getCircleNewsReteMax returns for them. With target 200, action 150, sale 100
		// and a max of 200, the map holds target "100.0", action "75.0" and sale "50.0".
		Map<String, String> rate_Map = new HashMap<String, String>();
		float max = FuncUtils.getCircleNewsReteMax(Float.parseFloat(target), Float.parseFloat(action), Float.parseFloat(sale));
		// All three branches compute the same three ratios, so which one matches does not change
		// the result. A max of 0 with a zero amount gives 0/0, a float NaN, which is stored as
		// "NaN".
		if(max == Float.parseFloat(target)) {
			rate_Map.put("target", (Float.parseFloat(target) * 100) / max + "");
			rate_Map.put("action", (Float.parseFloat(action) * 100) / max + "");
			rate_Map.put("sale", (Float.parseFloat(sale) * 100) / max + "");
		}else if(max == Float.parseFloat(action)){
			rate_Map.put("target", (Float.parseFloat(target) * 100) / max + "");
			rate_Map.put("action", (Float.parseFloat(action) * 100) / max + "");
			rate_Map.put("sale", (Float.parseFloat(sale) * 100) / max + "");
		}else {
			rate_Map.put("target", (Float.parseFloat(target) * 100) / max + "");
			rate_Map.put("action", (Float.parseFloat(action) * 100) / max + "");
			rate_Map.put("sale", (Float.parseFloat(sale) * 100) / max + "");
		}
		// Values are Float strings, which convert passes through Double.parseDouble into the bars.
		return rate_Map;
	}
	private int screen_width;

}
