/*
 * Dialog whose panel is built in code: an optional icon and title, a divider, a message, a slot
 * for an inflated layout and two buttons that stay hidden until given text. Each withXxx or setXxx
 * call changes a view at once and returns this, so calls can be chained before show(). show() can
 * run a flip animation on the panel using the effect and duration set beforehand.
 */
package com.valdatro.xibao.common.view.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：图标和标题、分隔线、消息、自定义区和两个按钮，用链式的 withXxx 设置。
 */
public class NiftyDialogBuilder extends Dialog {

	private final LinearLayout mPanel;
	/**
	 * Kept as a field so withDialogColor recolors the same rounded background that the panel
	 * already uses.
	 */
	private final GradientDrawable mPanelBackground = new GradientDrawable();
	private final ImageView mIcon;
	private final TextView mTitle;
	private final View mDivider;
	private final TextView mMessage;
	private final FrameLayout mCustomPanel;
	private final Button mButton1;
	private final Button mButton2;
	private Effectstype mEffect;
	/**
	 * Animation length in milliseconds, used only when an effect is set.
	 */
	private int mDuration = 700;

	public NiftyDialogBuilder(Context context) {
		super(context);
		// FEATURE_NO_TITLE has to be requested before setContentView, which is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(16);

		mPanel = new LinearLayout(context);
		mPanel.setOrientation(LinearLayout.VERTICAL);
		mPanel.setPadding(pad, pad, pad, pad);
		mPanelBackground.setCornerRadius(dp(4));
		mPanelBackground.setColor(Color.WHITE);
		mPanel.setBackgroundDrawable(mPanelBackground);

		LinearLayout top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER_VERTICAL);
		mIcon = new ImageView(context);
		// The icon stays hidden until withIcon receives a non-null drawable.
		mIcon.setVisibility(View.GONE);
		top.addView(mIcon, new LinearLayout.LayoutParams(dp(32), dp(32)));
		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setPadding(dp(8), 0, 0, 0);
		top.addView(mTitle);
		mPanel.addView(top);

		mDivider = new View(context);
		// The divider is at least 1px tall even when dp(1) truncates to 0; for example, density
		// 0.75 gives 0.75, which casts to 0, so 1 is used.
		LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
		dividerLp.setMargins(0, dp(8), 0, dp(8));
		mPanel.addView(mDivider, dividerLp);

		mMessage = new TextView(context);
		mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mPanel.addView(mMessage);

		mCustomPanel = new FrameLayout(context);
		mPanel.addView(mCustomPanel);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(0, dp(12), 0, 0);
		mButton1 = new Button(context);
		mButton2 = new Button(context);
		// Setting only a click listener leaves a button hidden; withButtonNText is what makes it
		// visible.
		mButton1.setVisibility(View.GONE);
		mButton2.setVisibility(View.GONE);
		buttons.addView(mButton1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(mButton2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		mPanel.addView(buttons);

		setContentView(mPanel);
		Window window = getWindow();
		if (window != null) {
			// The transparent window background lets the panel's rounded corners show without the
			// default dialog frame.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/** 每次给一个新的对话框 */
	public static NiftyDialogBuilder getInstance(Context context) {
		// Returns a new dialog each time, so settings from one dialog do not carry over to the
		// next.
		return new NiftyDialogBuilder(context);
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(String colorString) {
		// Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name, and throws
		// IllegalArgumentException for anything else.
		mTitle.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String colorString) {
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence message) {
		mMessage.setText(message);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String colorString) {
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withDialogColor(String colorString) {
		mPanelBackground.setColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withIcon(Drawable icon) {
		mIcon.setImageDrawable(icon);
		// A null icon hides the image view, so the title moves to the left edge.
		mIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/** 动画时长（毫秒） */
	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype effect) {
		mEffect = effect;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setText(text);
		mButton1.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setText(text);
		mButton2.setVisibility(View.VISIBLE);
		return this;
	}

	/** 把布局 resId 放进自定义区 */
	public NiftyDialogBuilder setCustomView(int resId, Context context) {
		// Removes any earlier custom content, so repeated calls replace it instead of stacking
		// layouts.
		mCustomPanel.removeAllViews();
		// attachToRoot true adds the inflated views directly into the custom panel.
		LayoutInflater.from(context).inflate(resId, mCustomPanel, true);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	@Override
	public void show() {
		super.show();
		// Only Fliph animates. A null effect just shows the dialog. The panel turns about its
		// vertical axis from −90° (edge-on) to 0° (flat), and a negative duration is clamped to 0.
		if (mEffect == Effectstype.Fliph) {
			ObjectAnimator.ofFloat(mPanel, "rotationY", -90f, 0f).setDuration(Math.max(0, mDuration)).start();
		}
	}

	private int dp(int value) {
		// Uses the dialog's own context for display metrics, because a Dialog has no getResources
		// of its own.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}
}
