/*
 * Holds the rows in its own list. For each position it gets a new or recycled row helper from
 * BaseAdapterHelper.get and hands it, with that position's item, to the subclass's convert. The
 * mutators addAll, remove and clear each change the list and then call notifyDataSetChanged.
 * Subclasses see the list and context directly through protected fields.
 */
package com.valdatro.xibao.module.performance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一行布局的列表适配器：数据放在内部列表里，每行由 convert(helper, item) 填写。
 * 改动数据的方法（addAll、remove、clear）都会通知列表刷新。
 *
 * @param <T> 行数据的类型
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;

    protected final int layoutResId;

    /**
     * Created empty in the constructor and never replaced, so subclasses can keep references to
     * it.
     */
    protected final List<T> data;

    public QuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A position out of range gives null instead of an exception.
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a row is removed; hasStableIds keeps
        // BaseAdapter's default.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The helper is reused when convertView carries one, so convert must set every field it
        // uses to avoid showing leftovers from another row.
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    /** 用 item 填写 helper 所在的一行。 */
    protected abstract void convert(BaseAdapterHelper helper, T item);


    /** 追加多条；null 当作空列表。 */
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        // The list is notified even when items is null or empty.
        notifyDataSetChanged();
    }



    public void remove(int index) {
        // An index outside the list throws IndexOutOfBoundsException before any notification is
        // sent.
        data.remove(index);
        notifyDataSetChanged();
    }



    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
