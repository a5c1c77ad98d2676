/*
 * Shows a scrollable list of saved accounts under an anchor view, built from the UserParam entries
 * passed to addAll. Each row has a name cell and a "×" cell. Tapping the name dismisses the popup
 * and reports the account's name, password and list index. Tapping "×" removes the entry, rebuilds
 * the rows and reports the removed account, and the popup closes once nothing is left. The account
 * list and the row views stay in step because every change rebuilds all rows.
 */
package com.valdatro.xibao.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdatro.xibao.module.entity.UserParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 已保存账号的下拉列表：点一个账号回调 onItemClick（账号、密码、位置）并收起；
 * 点“×”把该账号从列表里删掉并回调 onDeleteAccount。
 */
public class TitlePopup extends PopupWindow {

	public interface OnItemOnClickListener {
		void onItemClick(String accountName, String passwd, int position);

		void onDeleteAccount(UserParam userParam);
	}

	private final Context mContext;
	private final LinearLayout mList;
	private final List<UserParam> mAccounts = new ArrayList<>();
	private OnItemOnClickListener mListener;

	public TitlePopup(Context context, int width, int height) {
		super(context);
		mContext = context;
		setWidth(width);
		setHeight(height);
		// Focusable and outside-touchable, together with the non-null background set below, let a
		// tap outside or the back key dismiss the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(mList);
		setContentView(scroll);
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		mListener = listener;
	}

	/** 设置要列出的账号（替换原有的） */
	public void addAll(List<UserParam> accounts) {
		// The entries are copied into this list, so later changes to the caller's list do not
		// alter the rows; null just empties the popup.
		mAccounts.clear();
		if (accounts != null) {
			mAccounts.addAll(accounts);
		}
		buildRows();
	}

	/** 在 anchor 下方显示，宽度为 width */
	public void show(View anchor, int width) {
		// Zero or a negative width keeps the width given to the constructor or to an earlier call.
		if (width > 0) {
			setWidth(width);
		}
		showAsDropDown(anchor);
	}

	private void buildRows() {
		mList.removeAllViews();
		int pad = dp(12);
		for (int i = 0; i < mAccounts.size(); i++) {
			// position is the index at the time the rows were built; since every delete rebuilds
			// the rows, it matches the current list.
			final int position = i;
			final UserParam account = mAccounts.get(i);
			LinearLayout row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			TextView name = new TextView(mContext);
			name.setText(account.getAccountname());
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			name.setPadding(pad, pad, pad, pad);
			// Width 0 with weight 1 lets the name take all the space the "×" cell leaves.
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			TextView delete = new TextView(mContext);
			delete.setText("×");
			delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			delete.setPadding(pad, pad, pad, pad);
			row.addView(delete);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is dismissed before the callback runs.
					dismiss();
					if (mListener != null) {
						mListener.onItemClick(account.getAccountname(), account.getPassword(), position);
					}
				}
			});
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// List.remove drops the first entry equal to this account.
					mAccounts.remove(account);
					buildRows();
					if (mListener != null) {
						mListener.onDeleteAccount(account);
					}
					// When the last account is gone the popup closes instead of showing an empty
					// box.
					if (mAccounts.isEmpty()) {
						dismiss();
					}
				}
			});
			mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Converts density-independent pixels to whole pixels; for example, 12 at density 2.0 gives
	 * 24.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				mContext.getResources().getDisplayMetrics());
	}
}
