/*
 * Holds a list of options and shows the first one as its text. On click it opens a modal list
 * popup anchored to itself, and picking a row writes that option's string form into the text and
 * closes the popup. The popup is created on the first click and then reused. Its adapter is
 * rebuilt over mItems on every opening, so it reflects the latest data.
 */
package com.valdatro.xibao.common.view.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：attachDataSource 给出选项并显示第一项；点击弹出选项列表，选中的一项显示为文字（getText()）。
 */
public class NiceSpinner extends TextView {

	private final List<Object> mItems = new ArrayList<>();
	private ListPopupWindow mPopup;

	public NiceSpinner(Context context) {
		this(context, null);
	}

	public NiceSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setSingleLine(true);
		setClickable(true);
		setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));
		setCompoundDrawablesWithIntrinsicBounds(null, null, new TriangleDrawable(getCurrentTextColor(),
				(int) (10 * getResources().getDisplayMetrics().density)), null);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDropDown();
			}
		});
	}

	/** 设置选项，并显示第一项 */
	public <T> void attachDataSource(List<T> dataset) {
		mItems.clear();
		mItems.addAll(dataset);
		// An empty dataset leaves the current text unchanged.
		if (!mItems.isEmpty()) {
			setText(String.valueOf(mItems.get(0)));
		}
	}

	private void showDropDown() {
		// With no options, no popup opens.
		if (mItems.isEmpty()) {
			return;
		}
		if (mPopup == null) {
			mPopup = new ListPopupWindow(getContext());
			mPopup.setModal(true);
			mPopup.setAnchorView(this);
			mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes mItems directly, since the adapter has no header rows.
					// String.valueOf matches what the adapter shows through toString().
					setText(String.valueOf(mItems.get(position)));
					mPopup.dismiss();
				}
			});
		}
		// The adapter wraps mItems itself, so data set through attachDataSource shows on the next
		// opening.
		mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
		mPopup.show();
	}
}
