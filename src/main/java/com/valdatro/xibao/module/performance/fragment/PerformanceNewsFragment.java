/*
 * Builds a list with one row per TargetTypeEnum value. Each row is filled from the signed-in user,
 * the current month and the last getTargetIndex reply, and the numbers are fetched again each time
 * the page becomes visible. load clears the old numbers and redraws first, so the rows show blanks
 * until the reply arrives and stay blank if it fails. A tap on a row passes the month, the user id
 * and the category's id, icon and color to the store target detail. Two static helpers are shared
 * with other performance screens: one opens the platform date picker and the other sizes a
 * ListView to fit all its rows.
 */
package com.valdatro.xibao.module.performance.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kristain.common.utils.DateTimeUtils;
import com.squareup.okhttp.Request;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.calendarview.CalendarDay;
import com.valdatro.xibao.common.view.rectview.HistogramView;
import com.valdatro.xibao.module.entity.ProjectNameEnum;
import com.valdatro.xibao.module.entity.TargetEntity;
import com.valdatro.xibao.module.entity.TargetTypeEnum;
import com.valdatro.xibao.module.performance.activity.StaffAimDetailActivity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 首页的“业绩”页：登录用户本月每个目标类别（消耗、生美、医美、产品）一行，显示其目标、计划与完成；
 * 点一行打开该类别的目标明细（StoreAimDetailActivity），由那里查看下级。
 * 另有业绩页面共用的两个工具：打开日期选择框、让列表高度刚好放下所有行。
 */
public class PerformanceNewsFragment extends Fragment {

	/** 与 TargetTypeEnum 同序：回复里的字段后缀、销售日志的大类 id（见 ProjectNameEnum）、图标、颜色。 */
	private static final String[] KEYS = {"consume", "health_beauty", "medical_beauty", "project"};
	/**
	 * Like KEYS, CATEGORY_IDS, IMAGES and COLORS are indexed by TargetTypeEnum ordinal, so each
	 * needs one entry per enum value in the same order.
	 */
	private static final String[] CATEGORY_IDS = {ProjectNameEnum.XIAOHAO.getCode(),
			ProjectNameEnum.SHENGMEI.getCode(), ProjectNameEnum.YIMEI.getCode(), ProjectNameEnum.CHANPIN.getCode()};
	private static final int[] IMAGES = {R.drawable.consume_left, R.drawable.shengmei_left, R.drawable.yimei_left,
			R.drawable.changpin};
	private static final String[] COLORS = {"#F08487", "#6F88E3", "#FFD200", "#2E9E4F"};

	private QuickAdapter<TargetTypeEnum> adapter;
	private User user;
	/**
	 * Set by load in "yyyyMM" form; convert splits it at index 4 into the year and the month.
	 */
	private String month;
	/** getTargetIndex 回复里该用户的一条；回复到达前为 null，各行只显示类别。 */
	private JSONObject figures;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setId(R.id.start_performance_list);
		adapter = new QuickAdapter<TargetTypeEnum>(getActivity(), R.layout.preformancenews_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, final TargetTypeEnum type) {
				// The ordinal selects this row's icon, color, reply field suffix and category id
				// from the parallel arrays.
				final int i = type.ordinal();
				// The user and store names fall back to empty text while no user is known.
				helper.setVisible(R.id.paper_button, false)
						.setText(R.id.account_name, user == null ? "" : user.getUsername())
						.setText(R.id.store_name, user == null ? "" : user.getStore_name())
						.setText(R.id.date_text, DateTimeUtils.getFirstDayOfLastDayInMonth(
								Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4))))
						.setImageResource(R.id.category_image, IMAGES[i])
						.setText(R.id.categoryName, type.getName())
						.setTextColor(R.id.categoryName, Color.parseColor(COLORS[i]));
				if (figures != null) {
					// getLongValue gives 0 for a missing field, so an absent number reads as "0".
					// Appending "" produces the string form that FuncUtils and getTargetProgress
					// take.
					String target = figures.getLongValue("target_" + KEYS[i]) + "";
					String action = figures.getLongValue("action_" + KEYS[i]) + "";
					String sale = figures.getLongValue("sale_" + KEYS[i]) + "";
					// A target of 0 shows the prompt to set a target instead of a rate. Example:
					// target "0" with sale "500" shows the prompt, not a percentage.
					helper.setText(R.id.sale_circle, "0".equals(target) ? "请设定目标"
							: FuncUtils.getCircleNewsRate(target, sale) + "%")
							.setText(R.id.complete_money, FuncUtils.formatMoney6(sale))
							.setText(R.id.plan_money, FuncUtils.formatMoney6(action))
							.setText(R.id.aim_money, FuncUtils.formatMoney6(target));
					// The map values are parsed as doubles below. bars, keys and colors line up by
					// index: the complete bar shows sale, the plan bar action, and the aim bar
					// target.
					Map<String, String> progress = StaffAimDetailActivity.getTargetProgress(target, action, sale);
					int[] bars = {R.id.complete_rect, R.id.plan_rect, R.id.aim_rect};
					String[] keys = {"sale", "action", "target"};
					String[] colors = {"#F08487", "#6F88E3", "#FFD200"};
					for (int b = 0; b < bars.length; b++) {
						HistogramView bar = helper.getView(bars[b]);
						bar.setProgress(Double.parseDouble(progress.get(keys[b])));
						bar.setRateBackgroundColor(colors[b]);
						bar.setOrientation(HistogramView.HORIZONTAL);
					}
				} else {
					// Rows are recycled, so the no-data branch blanks every text and empties every
					// bar; otherwise another row's figures could remain visible.
					helper.setText(R.id.sale_circle, "")
							.setText(R.id.complete_money, "")
							.setText(R.id.plan_money, "")
							.setText(R.id.aim_money, "");
					for (int barId : new int[]{R.id.complete_rect, R.id.plan_rect, R.id.aim_rect}) {
						HistogramView bar = helper.getView(barId);
						bar.setProgress(0);
					}
				}
				helper.setOnClickListener(R.id.all_layout, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a user there is nothing to drill into, so the tap does nothing.
						if (user == null) {
							return;
						}
						Bundle bundle = new Bundle();
						bundle.putString("month", month);
						bundle.putString("uids", user.getId());
						bundle.putString("target_title", type.getName());
						bundle.putString("categoryId", CATEGORY_IDS[i]);
						bundle.putInt("target_Image", IMAGES[i]);
						bundle.putInt("target_color", Color.parseColor(COLORS[i]));
						UIHelper.showStoreAimDetail(getActivity(), bundle);
					}
				});
			}
		};
		// The rows are the enum values in declaration order, added once. Each refresh only rebinds
		// them.
		adapter.addAll(Arrays.asList(TargetTypeEnum.values()));
		listView.setAdapter(adapter);
		return listView;
	}

	/** 本页被隐藏时（首页在前）不取：切回本页时 onHiddenChanged 再取。 */
	@Override
	public void onResume() {
		super.onResume();
		// While the page is hidden, loading waits for onHiddenChanged.
		if (!isHidden()) {
			load();
		}
	}

	/** 首页的两页只被隐藏、显示，不再走 onResume：切回本页时也重取，新的销售即刻算进来。 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			load();
		}
	}

	/**
	 * 每次回到本页重读登录用户（体验账号可能已切换角色）和当月，再取该用户的数字。没有用户时由首页送去登录。
	 */
	private void load() {
		user = DatabaseHelper.gainUser(getActivity());
		month = DateTimeUtils.gainCurrentDate("yyyyMM");
		// The old figures are dropped and the rows redrawn before the request, so the previous
		// numbers never stay on screen while the new ones load.
		figures = null;
		adapter.notifyDataSetChanged();
		// With no user, the rows stay blank; this method opens nothing itself.
		if (user == null) {
			return;
		}
		TargetEntity param = new TargetEntity();
		param.setMonth(month);
		param.setUid(user.getId());
		HttpClient.getTargetIndex(param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// The reply can arrive after the fragment has left its activity. getActivity() is
				// then null, and the reply is dropped before it touches any views.
				if (getActivity() == null) {
					return;
				}
				JSONObject json = JSON.parseObject(response);
				if ("0".equals(json.getString("status"))) {
					List<JSONObject> rows = JSON.parseArray(json.getString("data"), JSONObject.class);
					// Only the first entry of data is used; a missing or empty array keeps the
					// rows blank.
					figures = rows == null || rows.isEmpty() ? null : rows.get(0);
					adapter.notifyDataSetChanged();
				} else if ("1000".equals(json.getString("status"))) {
					// Status 1000 opens login and leaves the rows blank.
					UIHelper.showLogin(getActivity());
				} else {
					Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, getActivity(), false);
	}

	/**
	 * 打开系统的日期选择框，初始为 calendar 那一天；选好后回调 listener（月份从 0 开始）。
	 */
	public static void showDatePickerDialog(Activity activity, CalendarDay calendar,
			DatePickerDialog.OnDateSetListener listener) {
		// A null day starts the picker on today's date.
		CalendarDay day = calendar == null ? CalendarDay.today() : calendar;
		// getMonth is passed through unchanged, because the platform picker also counts months
		// from 0.
		new DatePickerDialog(activity, listener, day.getYear(), day.getMonth(), day.getDay()).show();
	}

	/**
	 * 把 listView 的高度设为全部行（加分隔线）的高度，使它在 ScrollView 里完整显示。
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Once the list has been laid out, rows are measured at its inner width. Before layout the
		// width is 0, and the width spec is UNSPECIFIED instead.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(
				Math.max(0, listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight()),
				listView.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built with no recycled view, so every position is inflated and bound
			// once per call.
			View item = adapter.getView(i, null, listView);
			// Rows without layout params get match-parent width and wrap-content height before
			// they are measured.
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// The dividers fall only between rows, so there are count − 1 of them. Example: three 100
		// px rows, a 2 px divider and 10 px padding top and bottom give 300 + 4 + 20 = 324.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
