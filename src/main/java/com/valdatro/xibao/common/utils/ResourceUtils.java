/*
 * Puts a drawable resource at the start of a TextView, sized to the drawable's intrinsic bounds.
 */
package com.valdatro.xibao.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * 资源相关的工具。
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * 在 TextView 文字左边放一个图标（drawableRes），其他三边的图标清掉。
     */
    public static void setTextViewLifePhoto(Context context, TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already set, so without this the icon
            // would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // A null drawable also clears the left slot, leaving the view with no icons.
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
