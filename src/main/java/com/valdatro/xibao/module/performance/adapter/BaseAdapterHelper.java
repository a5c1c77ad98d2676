/*
 * Inflates one list row, keeps a cache from view id to child view, and stores itself as the row's
 * tag. A recycled row therefore brings its helper and cache back through get, which also updates
 * the position. Each setter finds its child through getView(int) and returns the helper, so an
 * adapter fills a row in one chain. getURLWithSize turns a stored image path into an address based
 * on HttpClient's base address.
 */
package com.valdatro.xibao.module.performance.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatro.xibao.common.http.HttpClient;

/**
 * 列表行的帮手：持有一行的视图，并缓存按 id 找到的子视图。它作为行视图的 tag 保存，
 * 所以行被复用时同一个帮手跟着复用。各 set 方法返回自身，可以链式调用。
 */
public class BaseAdapterHelper {

    private final Context context;

    /**
     * Filled lazily by getView(int). The entries stay valid across reuse because convertView is
     * final and the row's view tree is rebound, never replaced.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    private final View convertView;

    /**
     * Not final: get overwrites it whenever the row is reused for another position.
     */
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        // attachToRoot is false because the list adds the row itself; parent only supplies the
        // layout params.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get recognises this row when the list hands it back for reuse.
        this.convertView.setTag(this);
    }

    /**
     * 取一行的帮手：convertView 为空（或不是本类做的行）时按 layoutId 新建一行，否则复用它的帮手，
     * 并记下新的位置。
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A row whose tag is some other type was built elsewhere, so a fresh row is inflated
        // instead of reusing it.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper existing = (BaseAdapterHelper) convertView.getTag();
        // The same helper now stands for a new position, so the position is updated before the
        // adapter binds the row.
        existing.position = position;
        return existing;
    }

    /**
     * 图片地址：空地址给 null（Picasso 对 null 只显示占位图），完整地址（带协议）原样返回，
     * 相对地址接在后台地址后面。
     */
    public static String getURLWithSize(String url) {
        // Blank input and the literal text "null" both give null, so a null value that came back
        // as text shows the placeholder.
        if (url == null || url.trim().length() == 0 || "null".equals(url.trim())) {
            return null;
        }
        String u = url.trim();
        // Any address that contains "://" is returned trimmed and otherwise unchanged.
        if (u.contains("://")) {
            return u;
        }
        String base = HttpClient.getBaseUrl();
        // Exactly one slash joins the two parts: "img/a.png" and "/img/a.png" both become the base
        // address followed by "/img/a.png".
        return u.startsWith("/") ? base + u : base + "/" + u;
    }

    /** 这一行的视图。 */
    public View getView() {
        return convertView;
    }

    /** 这一行在列表中的位置。 */
    public int getPosition() {
        return position;
    }

    /** 行内 id 为 viewId 的子视图（找过的会缓存）。 */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // When the id is missing, null is cached, and the lookup simply repeats on the next
            // call. A child of the wrong type fails with ClassCastException at the caller's
            // assignment, because the cast below is unchecked.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** 设置文字颜色，color 是颜色值（不是资源 id）。 */
    public BaseAdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** 设置文字颜色，colorRes 是颜色资源 id。 */
    public BaseAdapterHelper setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // The resource id is resolved through the helper's context into a color value before it is
        // set.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** visible 为 true 时显示，否则 GONE。 */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hiding uses GONE rather than INVISIBLE, so the hidden view takes no space in the row.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
