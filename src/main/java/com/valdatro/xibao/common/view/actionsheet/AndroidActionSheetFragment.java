/*
 * Shows a bottom-anchored choice sheet built in code: an optional gray title, a scrollable column
 * of item rows and a red cancel row. Builder collects the title, items, tag and listener. show()
 * puts the title and items into the fragment arguments, sets the listener directly on the fragment
 * and commits it through the FragmentManager. onCreateDialog reads the arguments back to build the
 * views. Clicking an item row dismisses the sheet and then reports the row's index.
 */
package com.valdatro.xibao.common.view.actionsheet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 从屏幕底部弹出的选项表：标题、选项列表和“取消”。点一个选项就回调其位置并收起。
 * 用法：AndroidActionSheetFragment.build(fm).setChoice(..).setTitle(..).setTag(..).setItems(..)
 * .setOnItemClickListener(..).show()。
 */
public class AndroidActionSheetFragment extends DialogFragment {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private static final String ARG_TITLE = "title";
	private static final String ARG_ITEMS = "items";

	/**
	 * Set directly by Builder.show and not stored in the arguments, so a fragment re-created from
	 * saved state shows its items with a null listener.
	 */
	private OnItemClickListener mOnItemClickListener;

	public static Builder build(FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Missing arguments are treated as an empty bundle, which gives a sheet with only the
		// cancel row.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		String title = args.getString(ARG_TITLE);
		String[] items = args.getStringArray(ARG_ITEMS);

		Dialog dialog = new Dialog(getActivity());
		// FEATURE_NO_TITLE has to be requested before setContentView, which happens further down.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout sheet = new LinearLayout(getActivity());
		sheet.setOrientation(LinearLayout.VERTICAL);
		sheet.setBackgroundColor(Color.WHITE);

		// The title row is added only for non-empty text; a null or "" title shows no header.
		if (title != null && title.length() > 0) {
			TextView titleView = row(title);
			titleView.setTextColor(Color.GRAY);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			sheet.addView(titleView);
		}
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				// A final copy of the loop index lets each anonymous listener report its own row,
				// for example 0 for the first item.
				final int position = i;
				TextView item = row(items[i]);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The sheet is dismissed before the callback, so a listener that starts
						// another screen does so after the sheet closes.
						dismiss();
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(position);
						}
					}
				});
				list.addView(item);
			}
		}
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(list);
		// Height 0 with weight 1 lets the scroll area take only the space left over. When the
		// sheet is height-limited, the list scrolls and the cancel row stays visible.
		sheet.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		TextView cancel = row("取消");
		cancel.setTextColor(Color.parseColor("#E74C3C"));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		sheet.addView(cancel);

		dialog.setContentView(sheet);
		// A touch outside cancels the sheet without calling the listener.
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			// The transparent window background removes the default dialog frame. Bottom gravity
			// with full width and wrapped height makes the sheet sit along the bottom edge.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		return dialog;
	}

	private TextView row(String text) {
		TextView tv = new TextView(getActivity());
		// 14dp is converted to pixels by screen density; for example, density 2 gives 28px of
		// padding on each side.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setText(text);
		return tv;
	}

	/**
	 * Holds the sheet's settings until show(); setting values alone creates no fragment.
	 */
	public static class Builder {

		/** 选择方式：ITEM 为点一项即选中 */
		public enum CHOICE {
			ITEM
		}

		private final FragmentManager mFragmentManager;
		private String mTitle;
		/**
		 * Default FragmentManager tag, used when setTag is not called.
		 */
		private String mTag = "AndroidActionSheetFragment";
		private String[] mItems;
		private OnItemClickListener mOnItemClickListener;

		Builder(FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		/** ITEM 是唯一的选择方式，不用记下 */
		public Builder setChoice(CHOICE choice) {
			return this;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		/** 片段的标记（有多个选项表时区分） */
		public Builder setTag(String tag) {
			mTag = tag;
			return this;
		}

		public Builder setItems(String[] items) {
			mItems = items;
			return this;
		}

		public Builder setOnItemClickListener(OnItemClickListener listener) {
			mOnItemClickListener = listener;
			return this;
		}

		/**
		 * Packs the title and items into arguments, passes the listener as a plain field and adds
		 * the fragment under mTag. It returns the new fragment so the caller can dismiss it.
		 */
		public AndroidActionSheetFragment show() {
			AndroidActionSheetFragment fragment = new AndroidActionSheetFragment();
			Bundle args = new Bundle();
			args.putString(ARG_TITLE, mTitle);
			args.putStringArray(ARG_ITEMS, mItems);
			fragment.setArguments(args);
			fragment.mOnItemClickListener = mOnItemClickListener;
			fragment.show(mFragmentManager, mTag);
			return fragment;
		}
	}
}
