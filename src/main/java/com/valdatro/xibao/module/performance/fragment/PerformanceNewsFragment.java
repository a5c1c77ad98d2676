package com.valdatro.xibao.module.performance.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valdatro.xibao.common.view.calendarview.CalendarDay;

/**
 * 业绩页面共用的两个工具：打开日期选择框、让列表高度刚好放下所有行。
 */
public class PerformanceNewsFragment extends Fragment {

	/**
	 * 打开系统的日期选择框，初始为 calendar 那一天；选好后回调 listener（月份从 0 开始）。
	 */
	public static void showDatePickerDialog(Activity activity, CalendarDay calendar,
			DatePickerDialog.OnDateSetListener listener) {
		CalendarDay day = calendar == null ? CalendarDay.today() : calendar;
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
		int widthSpec = View.MeasureSpec.makeMeasureSpec(
				Math.max(0, listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight()),
				listView.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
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
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
