/*
 * Builds styled text by copying the whole string into a SpannableStringBuilder and coloring only
 * the first match of the highlight string with a ForegroundColorSpan, using a color resource. Call
 * fillColor() before getResult(). Each fillColor() call rebuilds the result from the plain text.
 */
package com.valdatro.xibao.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给一段文字中的某一部分上色。例：new StringFormatUtil(ctx, "今日：300元", "300", R.color.color_red2)
 * .fillColor().getResult() 得到 "300" 为红色的文字。
 */
public class StringFormatUtil {

    private final Context context;

    private final String wholeStr;

    private final String highlightStr;

    private final int colorRes;

    private SpannableStringBuilder result;

    /**
     * @param wholeStr     整段文字
     * @param highlightStr 要上色的部分（取它在整段中第一次出现的位置）
     * @param colorRes     颜色资源 id
     */
    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorRes) {
        this.context = context;
        // A null whole text becomes "", so indexOf and the builder never receive null.
        this.wholeStr = wholeStr == null ? "" : wholeStr;
        this.highlightStr = highlightStr;
        this.colorRes = colorRes;
    }

    /** 上色；要上色的部分为空或不在整段中时整段保持原样。 */
    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(wholeStr);
        if (highlightStr != null && highlightStr.length() > 0) {
            // Example: whole "今日：300元" and highlight "300" give start 3, so the span covers
            // indexes 3 up to 6 (exclusive), which is the three digits.
            int start = wholeStr.indexOf(highlightStr);
            if (start >= 0) {
                // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of the span is
                // not colored.
                result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                        start, start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /** 上色后的文字；没调过 fillColor 时是不带颜色的整段文字。 */
    public CharSequence getResult() {
        // Until fillColor runs, this returns a new uncolored builder on every call.
        return result == null ? new SpannableStringBuilder(wholeStr) : result;
    }
}
