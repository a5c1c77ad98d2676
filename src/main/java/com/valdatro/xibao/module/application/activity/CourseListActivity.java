/*
 * Shows a customer's treatment cards as an expandable list, with one group per card and one child
 * row per item on it. onCreate reads the intent extras and wires the back button. It then requests
 * the card data. On success the response's data.ret array of arrays is turned into a group title
 * plus a child list for each inner array, and a new adapter is set. The adapter reads Group_list
 * and child directly on every call. Status "1000" opens the login screen, and any other status
 * shows a failure toast.
 */
package com.valdatro.xibao.module.application.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.CustomerCardEntity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 * 
 */
public class CourseListActivity extends SwipeBackActivity {

	private Button btnBack;
	private ExpandableListView listView;
	private MyExpandableListAdapter listAdapter;
	/**
	 * Parallel to child: entry i is the title of group i, and the adapter indexes both lists by
	 * the same groupPosition, so they must stay the same length.
	 */
	private List<String> Group_list = new ArrayList<String>();// 组列表
	private Bundle bundle;// 获取传递的数据

	/**
	 * Stays null until a successful response; the adapter is attached only after this list is
	 * filled, so getChildrenCount never sees null.
	 */
	private List<List<CustomerCardEntity>> child;// 子列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courselist);
		// FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		bundle = this.getIntent().getExtras();// 得到传过来的bundle
		initview();
		// initview must run first because the success callback calls setAdapter on listView.
		getCustomerCardInfo();
	}

	private void initview() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		listView = (ExpandableListView) findViewById(R.id.ex_listview);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CourseListActivity.this.finish();
			}
		});
	}

	/**
	 * 获取顾客卡项数据
	 */
	private void getCustomerCardInfo() {
		CustomerCardEntity param = new CustomerCardEntity();
		// With no memberid the request is never sent, so the list stays empty and only the toast
		// appears.
		if (StringUtils.isEmpty(bundle.getString("memberid"))) {
			Toast.makeText(this, "缺少参数[memberid]", Toast.LENGTH_SHORT).show();
		} else {

			param.setMemberId(bundle.getString("memberid"));
			// The "number" extra must hold a decimal integer string, or Integer.parseInt throws
			// before the request is made.
			param.setNumber(Integer.parseInt(bundle.getString("number")));
			HttpClient.getCustomerCardDate(param, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					Log.i("getCustomerCardInfoTAG", R.string.getData_success + content);

					JSONObject obj = JSON.parseObject(content);
					child = new ArrayList<List<CustomerCardEntity>>();
					if ("0".equals(obj.getString("status"))) {
						JSONObject obj2 = JSONObject.parseObject(obj.getString("data"));
						// Expected shape: status, then data holding ret, an array whose elements
						// are themselves arrays of card item objects.
						JSONArray list = JSONArray.parseArray(obj2.getString("ret"));
						Log.e("List--->", "" + list.size());

						/**
						 * 添加表头
						 */
						CustomerCardEntity mCustomerCardEntity = new CustomerCardEntity();
						// One shared header entity is put at index 0 of every child list, so row 0
						// of each group shows these column titles; changing it changes every
						// group.
						mCustomerCardEntity.setObjectname("疗程名称");
						mCustomerCardEntity.setObjectnum("剩余数量");

						for (int i = 0; i < list.size(); i++) {
							/**
							 * 循环展开
							 */
							JSONArray arr = (JSONArray) list.get(i);
							// The group title ends up as the last item's heathcarename. For
							// example, an inner array of 3 items gives a child list of 4 rows and
							// the title of the third item, while an empty inner array gives an ""
							// title and only the header row.
							String headcarename = "";
							/**
							 * 二级列表添加数据
							 */
							List<CustomerCardEntity> slist = new ArrayList<CustomerCardEntity>();
							/**
							 * 添加表头
							 */
							slist.add(0,mCustomerCardEntity);
							for (int j = 0; j < arr.size(); j++) {
								JSONObject entity_obj = (JSONObject) arr.get(j);
								CustomerCardEntity entity_child = JSONObject.toJavaObject(entity_obj,
										CustomerCardEntity.class);
								slist.add(entity_child);
								headcarename = entity_child.getHeathcarename();
							}
							Log.e("headcarename--->", "" + headcarename);

							// 一级列表添加标题
							Group_list.add(headcarename);
							child.add(slist);
						}

						// The adapter is built after both lists are filled and keeps no copy of
						// them.
						listAdapter = new MyExpandableListAdapter(CourseListActivity.this);
						listView.setAdapter(listAdapter);
					} else if ("1000".equals(obj.getString("status"))) {
						UIHelper.showLogin(CourseListActivity.this);
					} else {
						Toast.makeText(CourseListActivity.this, R.string.getData_failure, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Request request, IOException exception) {
					// A network failure is only logged; the user sees no message and the list
					// stays empty.
					Log.i("getCustomerCardInfoTAG", R.string.getData_failure + request.toString());
				}
			}, this);
		}
	}

	/**
	 * 格子view
	 */
	class ViewHolder {
		/**
		 * One holder type serves both row layouts: group rows fill name and arraw_btn, child rows
		 * fill the two item fields, and the unused fields stay null.
		 */
		TextView item_content_name, item_content_number;// 元素名字与数量
		ImageView arraw_btn;// 箭头
		TextView name;
	}

	/**
	 * ExpandableListView适配器
	 * 
	 */
	class MyExpandableListAdapter extends BaseExpandableListAdapter {
		private LayoutInflater inflater;

		public MyExpandableListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		// Group的个数
		@Override
		public int getGroupCount() {

			return Group_list.size();
		}

		// Group中指定位置子元素的个数
		@Override
		public int getChildrenCount(int groupPosition) {

			// Includes the header row, so a group with n card items reports n + 1 children.
			return child.get(groupPosition).size();
		}

		// Group中的选定元素对象
		@Override
		public Object getGroup(int groupPosition) {

			return Group_list.get(groupPosition);
		}

		// Group中指定位置的选定子元素对象
		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return child.get(groupPosition).get(childPosition);
		}

		// Group选定元素的ID
		@Override
		public long getGroupId(int groupPosition) {

			// Ids are just positions, which matches hasStableIds returning false.
			return groupPosition;
		}

		// Group中指定位置选定子元素的ID
		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		// 显示Group项
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled views carry their holder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.courselist_groupitem, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.arraw_btn = (ImageView) convertView.findViewById(R.id.arraw_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText((String) getGroup(groupPosition));

			// The arrow image follows the expansion state on each bind, so a recycled view never
			// keeps a stale arrow.
			if (isExpanded) {
				holder.arraw_btn.setBackgroundResource(R.drawable.icon_botton_arrow);// 展开状态
			} else {
				holder.arraw_btn.setBackgroundResource(R.drawable.icon_enter_arrow);// 关闭状态
			}

			return convertView;
		}

		// 显示某个分组下的子Item
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.courselist_childitem, null);
				holder.item_content_name = (TextView) convertView.findViewById(R.id.item_content_name);
				holder.item_content_number = (TextView) convertView.findViewById(R.id.item_content_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 为Item中的各个元素赋值
			holder.item_content_name.setText(child.get(groupPosition).get(childPosition).getObjectname());
			// For childPosition 0 this shows the header entity's labels rather than card data.
			holder.item_content_number.setText(child.get(groupPosition).get(childPosition).getObjectnum());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			// Every child row, the header row included, reports as selectable.
			return true;
		}

	}
}
