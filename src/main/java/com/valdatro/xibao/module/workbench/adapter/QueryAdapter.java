/*
 * Binds a list of ActionPlanEntity records to actionplan_item rows in a ListView. getView inflates
 * a row only when no recycled view is offered, caches the row's widgets in a ViewHolder stored as
 * the view's tag, and fills in customer, staff and arrival date. Four sections follow: medical
 * beauty, health beauty, project target and consume target. Each is shown only when its product
 * text is non-empty, and then shows its amount with 元 and one flow_text chip per comma-separated
 * product. The adapter keeps the caller's list itself, so count and items follow that list.
 */
package com.valdatro.xibao.module.workbench.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.flowlayout.Flowlayout;
import com.valdatro.xibao.module.entity.ActionPlanEntity;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;

import java.util.List;

public class QueryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Caller's list, read directly by getCount and getItem, so it must not be null.
     */
    private List<ActionPlanEntity> list;
    private Context context;

    /**
     * The context argument is used here only to obtain the inflater.
     */
    public QueryAdapter(Context context, List<ActionPlanEntity> list)
    {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ActionPlanEntity getItem(int i) {
        return list.get(i);
    }

    /**
     * The id is the row position, so an id follows the position, not the record, when the list is
     * reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the widget references found once when the row is inflated, so a recycled row is
     * rebound without findViewById. flowlayout to flowlayout3 hold the product chips of the
     * medical, health, project and consume sections, in that order.
     */
    class ViewHolder {

        TextView customername_text;
        TextView staffname;
        TextView date_text;
        TextView medical_beauty_money;
        TextView health_beauty_money;
        TextView project_target_money;
        TextView consume_target_money;
        Flowlayout flowlayout;
        Flowlayout flowlayout1;
        Flowlayout flowlayout2;
        Flowlayout flowlayout3;
        LinearLayout medical_beauty_layout;
        LinearLayout health_beauty_layout;
        LinearLayout project_target_layout;
        LinearLayout consume_target_layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        ViewHolder holder; // 定义ViewHolder存放控件
        if (convertView == null) {
            // With attachToRoot false the ListView adds the row itself, while passing the parent
            // still lets the layout's own layout params apply.
            convertView = inflater.inflate(R.layout.actionplan_item, viewGroup, false);
            holder = new ViewHolder();
            holder.customername_text = (TextView) convertView.findViewById(R.id.customername_text);
            holder.staffname = (TextView) convertView.findViewById(R.id.staffname);
            holder.date_text = (TextView) convertView.findViewById(R.id.date_text);
            holder.medical_beauty_money = (TextView) convertView.findViewById(R.id.medical_beauty_money);
            holder.health_beauty_money = (TextView) convertView.findViewById(R.id.health_beauty_money);
            holder.project_target_money = (TextView) convertView.findViewById(R.id.project_target_money);
            holder.consume_target_money = (TextView) convertView.findViewById(R.id.consume_target_money);
            holder.medical_beauty_layout = (LinearLayout) convertView.findViewById(R.id.medical_beauty_layout);
            holder.health_beauty_layout = (LinearLayout) convertView.findViewById(R.id.health_beauty_layout);
            holder.project_target_layout = (LinearLayout) convertView.findViewById(R.id.project_target_layout);
            holder.consume_target_layout = (LinearLayout) convertView.findViewById(R.id.consume_target_layout);
            holder.flowlayout = (Flowlayout) convertView.findViewById(R.id.medical_beauty_product_content);
            holder.flowlayout1 = (Flowlayout) convertView.findViewById(R.id.health_beauty_product_content);
            holder.flowlayout2 = (Flowlayout) convertView.findViewById(R.id.project_target_product_content);
            holder.flowlayout3 = (Flowlayout) convertView.findViewById(R.id.consume_target_product_content);
            convertView.setTag(holder); // 为View添加一个标签
        } else {
            holder = (ViewHolder) convertView.getTag(); // 重组 取出ViewHolder
        }

        ActionPlanEntity bean = getItem(position);
        holder.customername_text.setText(bean.getCustomerName());
        holder.staffname.setText("美容师:" + bean.getUserName());
        // An empty arrival time shows 未知; otherwise the string is parsed as a long and formatted
        // as yyyy-MM-dd, so a non-numeric value makes Long.parseLong throw NumberFormatException.
        holder.date_text.setText(StringUtils.isEmpty(bean.getArriveTime())?"未知":DateTimeUtils.formatDateTime(Long.parseLong(bean.getArriveTime()), "yyyy-MM-dd"));

        /************************************订单****************************/
        if (!StringUtils.isEmpty(bean.getMedical_product_text())) {
            // Each section sets visibility in both branches because a recycled row may still show
            // a section from an earlier item; without the GONE branch stale products would appear.
            holder.medical_beauty_layout.setVisibility(View.VISIBLE);
            holder.medical_beauty_money.setText(bean.getMedical_product_amount() + "元");
            // Minimum height is 80 times the size of the Flowlayout's mAllViews list, read before
            // removeAllViews, so it comes from what the row held before this binding; a size of 3
            // gives 240.
            int height = holder.flowlayout.mAllViews.size()*80;
            holder.flowlayout.setMinimumHeight(height);
            // Old chips are cleared first, otherwise a recycled row would append this item's
            // products after the previous item's.
            holder.flowlayout.removeAllViews();
            // String.split drops trailing empty strings: "A,B," gives two chips, A and B, while
            // "A,,B" gives three with an empty middle one.
            String[] product_text_list = bean.getMedical_product_text().split(",");
            for (int i = 0; i < product_text_list.length; i++) {
                // Inflated against the Flowlayout but not attached, so flow_text gets layout
                // params for that parent before addView.
                TextView textview = (TextView) inflater.inflate(R.layout.flow_text, holder.flowlayout, false);
                textview.setText(product_text_list[i]);
                holder.flowlayout.addView(textview);
            }
        } else {
            holder.medical_beauty_layout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean.getHealth_product_text())) {
            holder.health_beauty_layout.setVisibility(View.VISIBLE);
            holder.health_beauty_money.setText(bean.getHealth_product_amount() + "元");
            holder.flowlayout1.removeAllViews();
            String[] product_text_list = bean.getHealth_product_text().split(",");
            for (int i = 0; i < product_text_list.length; i++) {
                TextView textview = (TextView) inflater.inflate(R.layout.flow_text, holder.flowlayout1, false);
                textview.setText(product_text_list[i]);
                holder.flowlayout1.addView(textview);
            }
            // getHeight reports the height from the last layout pass, since the chips just added
            // have not been measured yet.
            Log.i("flowlayout1高度1->",holder.flowlayout1.getHeight() + "");
        } else {
            holder.health_beauty_layout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean.getProject_product_text())) {
            holder.project_target_layout.setVisibility(View.VISIBLE);
            holder.project_target_money.setText(bean.getProject_product_amount() + "元");
            int height = holder.flowlayout2.mAllViews.size()*80;
            holder.flowlayout2.setMinimumHeight(height);
            holder.flowlayout2.removeAllViews();
            String[] product_text_list = bean.getProject_product_text().split(",");

            for (int i = 0; i < product_text_list.length; i++) {
                Log.i("product_text_list--->",product_text_list.length+"");
                Log.i("product_text_list--->",product_text_list[i]);
                TextView textview = (TextView) inflater.inflate(R.layout.flow_text, holder.flowlayout2, false);
                textview.setText(product_text_list[i]);
                holder.flowlayout2.addView(textview);
            }
        } else {
            holder.project_target_layout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean.getConsume_product_text())) {
            holder.consume_target_layout.setVisibility(View.VISIBLE);
            holder.consume_target_money.setText(bean.getConsume_product_amount() + "元");
            int height = holder.flowlayout3.mAllViews.size()*80;
            holder.flowlayout3.setMinimumHeight(height);
            holder.flowlayout3.removeAllViews();
            String[] product_text_list = bean.getConsume_product_text().split(",");
            for (int i = 0; i < product_text_list.length; i++) {
                TextView textview = (TextView) inflater.inflate(R.layout.flow_text, holder.flowlayout3, false);
                textview.setText(product_text_list[i]);
                holder.flowlayout3.addView(textview);
            }
        } else {
            holder.consume_target_layout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
