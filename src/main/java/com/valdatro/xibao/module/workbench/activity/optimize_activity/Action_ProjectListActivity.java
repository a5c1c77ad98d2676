/*
 * Android screen that fetches the projects of one category (the "cid" extra) and shows them as a
 * checkable list, where checking a row opens an amount field and a label shows a running total.
 * onCreate reads the extras, initView builds the row adapter and seeds one of four preselected
 * lists from "listcat" according to "name", and loadData fills list, isSelected and mData once the
 * server answers. Rows, search callbacks and the submit button all share list, isSelected, mData,
 * count and the search results. mData holds one entry per project, at the same index as list. The
 * submit button returns ids, names and amounts to the caller.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.search.SearchView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.CnToCharUntil;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered with the search view in initView, which then calls back onRefreshAutoComplete,
 * onSearch and isflag.
 */
public class Action_ProjectListActivity extends SwipeBackActivity implements SearchView.SearchViewListener{
	// 自动补全提示的最大条数
	private static int DEFAULT_HINT_SIZE = 10;

	/**
	 * Static, so the limit read by getAutoCompleteData is shared by every instance of this screen.
	 */
	private static int hintSize = DEFAULT_HINT_SIZE;

	/**
	 * Shows either the full list or the current search results, and convert re-derives each row's
	 * state on every bind.
	 */
	QuickAdapter<CategroyEntity> adapter;

	private ImageView project_image;

	private TextView action_project,consume_target_money;

	/**
	 * Full project list from the server; null until loadData succeeds, and its indexes are the
	 * indexes of mData and, in full-list mode, of isSelected.
	 */
	List<CategroyEntity> list;

	/**
	 * Entries passed in as "listcat": initView fills only the list matching "name", convert checks
	 * rows whose id appears in it, and unchecking a row removes that id.
	 */
	private List<CategroyEntity> list_xh,list_ym,list_sm,list_cp;

	private ListView list_view;

	/**
	 * Row flag keyed by row position, or by full-list index once a search has started; loadData
	 * recreates it with false for each project.
	 */
	public static Map<Integer, Boolean> isSelected;

	private Button btnBack;

	private TextView textHeadTitle;

	private TextView btnRight;

	private Bundle bundle;

	private String projectIds;

	private String projectNames;

	private String moneydetails;

	private SearchView searchView;

	private List<CategroyEntity> autoCompleteData;

	/**
	 * Collects search matches so an entry matching both id and name is added only once.
	 */
	private HashSet<CategroyEntity> resultSet;

	/**
	 * Current search hits; convert empties it when the adapter is back to the full list.
	 */
	private List<CategroyEntity> resultData;

	private QuickAdapter<CategroyEntity> autoCompleteAdapter;

	public int mParentItem = -1;

	public boolean mbShowChild = false;

	/**
	 * Assumes the launching intent has extras with "name" set; a non-empty "count_money" must
	 * parse as a double and becomes the starting total. initView must run first, since initEvent
	 * and loadData use the views and adapter it creates.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_cate_product_list1);
		bundle=this.getIntent().getExtras();
		if(!StringUtils.isEmpty(bundle.getString("count_money"))){
			count = Double.parseDouble(bundle.getString("count_money"));
		}
		initView();
		initEvent();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sets the header, shows the starting total, and by "name" picks the icon and which
	 * preselected list receives "listcat". Each preselected entry is also put into
	 * selectedProjectList.
	 */
	private void initView() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
		textHeadTitle.setText("项目列表");
		list_view = (ListView) findViewById(R.id.list_view);
		btnRight = (TextView) findViewById(R.id.btnRight);
		btnRight.setText("提交");
		btnRight.setVisibility(View.VISIBLE);

		searchView = (SearchView) findViewById(R.id.searchview);
		project_image=(ImageView) findViewById(R.id.project_image);
		action_project=(TextView) findViewById(R.id.action_project);
		consume_target_money=(TextView) findViewById(R.id.consume_target_money);
		consume_target_money.setText("0元");
		if(!StringUtils.isEmpty(bundle.getString("count_money"))){
			consume_target_money.setText(FuncUtils.formatMoney3(bundle.getString("count_money"))+"元");
		}else{
			consume_target_money.setText("0元");
		}
		if(bundle.getString("name").equals("消耗")){
			action_project.setText(bundle.getString("name"));
			project_image.setImageResource(R.drawable.consume_left);
			if (bundle.getSerializable("listcat") != null){
				list_xh=(List<CategroyEntity>) bundle.getSerializable("listcat");
				selectedProjectList.addAll(list_xh);
			}
		}
		if(bundle.getString("name").equals("生美")){
			action_project.setText(bundle.getString("name"));
			project_image.setImageResource(R.drawable.shengmei_left);
			if (bundle.getSerializable("listcat") != null){
				list_sm=(List<CategroyEntity>) bundle.getSerializable("listcat");
				selectedProjectList.addAll(list_sm);
			}
		}
		if(bundle.getString("name").equals("医美")){
			action_project.setText(bundle.getString("name"));
			project_image.setImageResource(R.drawable.yimei_left);
			if (bundle.getSerializable("listcat") != null){
				list_ym=(List<CategroyEntity>) bundle.getSerializable("listcat");
				selectedProjectList.addAll(list_ym);
			}
		}
		if(bundle.getString("name").equals("产品")){
			action_project.setText(bundle.getString("name"));
			project_image.setImageResource(R.drawable.changpin);
			if (bundle.getSerializable("listcat") != null){
				list_cp=(List<CategroyEntity>) bundle.getSerializable("listcat");
				selectedProjectList.addAll(list_cp);
			}
		}
		searchView.setSearchViewListener(this);

		// convert runs on every bind of a possibly recycled row, so the checkbox, panel, amount
		// and listeners are all rebuilt from isSelected, mData and the preselected lists each
		// time.
		adapter = new QuickAdapter<CategroyEntity>(this,
				R.layout.projectlist_item_multiple1) {
			@Override
			protected void convert(final BaseAdapterHelper helper,
					final CategroyEntity item) {
				helper.setText(R.id.text1,
						item.getName());

				((CheckBox)helper.getView().findViewById(R.id.cbx)).setChecked(isSelected.get(helper.getPosition()));
				final EditText moneydetail= (EditText)helper.getView().findViewById(R.id.moneydetail);
				// A recycled row still carries the watcher of the project it showed before: drop it first.
				if(moneydetail.getTag(R.id.moneydetail) instanceof TextWatcher){
					moneydetail.removeTextChangedListener((TextWatcher)moneydetail.getTag(R.id.moneydetail));
				}
				// The untagged slot holds the row position, read by the touch listener and the
				// watcher. The keyed slot R.id.moneydetail holds the watcher.
				moneydetail.setTag(Integer.valueOf(helper.getPosition()));
				if(!StringUtils.isEmpty(item.getMoneydetail())){
					isSelected.put(helper.getPosition(),((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked());
					((LinearLayout) helper.getView().findViewById(
							R.id.project_amount_entered)).setVisibility(View.VISIBLE);
					moneydetail.setTextKeepState(item.getMoneydetail());
				}
				// Equal counts mean the full list is shown. Coming back from a search with
				// select_index 1 sets flag 0 true again and shows the row being bound as checked.
				if(adapter.getCount()==list.size()){
					if(resultData!=null&&!resultData.isEmpty()){
						resultData.clear();
						if(select_index==1){
							isSelected.put(0,true);
							((CheckBox)helper.getView().findViewById(R.id.cbx)).setChecked(true);
							((LinearLayout) helper.getView().findViewById(
									R.id.project_amount_entered)).setVisibility(View.VISIBLE);
						}
					}
				}else{
					// While search results are shown, a true flag 0 is recorded as select_index 1,
					// cleared, and the row being bound is shown unchecked with an empty amount.
					if(isSelected.get(0)){
						select_index=1;
						isSelected.put(0,false);
						((CheckBox)helper.getView().findViewById(R.id.cbx)).setChecked(false);
						moneydetail.setTextKeepState("");
						((LinearLayout) helper.getView().findViewById(
								R.id.project_amount_entered)).setVisibility(View.GONE);
					}
				}
				// A row whose id is in a preselected list is checked, its panel opened, its amount
				// filled and the total label redrawn. A matched entry needs a non-null amount,
				// because toString is called on it. The same block repeats for list_sm, list_ym
				// and list_cp.
				if(list_xh!=null&&!list_xh.isEmpty()){
					for(int i=0;i<list_xh.size();i++){
						if(list_xh.get(i).getId().equals(item
								.getId())){
							((CheckBox)helper.getView().findViewById(R.id.cbx)).setChecked(true);
							isSelected.put(helper.getPosition(),((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked());
							((LinearLayout) helper.getView().findViewById(
									R.id.project_amount_entered)).setVisibility(View.VISIBLE);
							moneydetail.setTextKeepState(""+list_xh.get(i).getMoneydetail().toString());
							consume_target_money.setText(FuncUtils.formatMoney3(count+"")+"元");
							moneydetail.clearFocus();
						}
					}
				}
				if(list_sm!=null&&!list_sm.isEmpty()){
					for(int i=0;i<list_sm.size();i++){
						if(list_sm.get(i).getId().equals(item
								.getId())){
							((CheckBox)helper.getView().findViewById(R.id.cbx)).setChecked(true);
							isSelected.put(helper.getPosition(),((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked());
							((LinearLayout) helper.getView().findViewById(
									R.id.project_amount_entered)).setVisibility(View.VISIBLE);
							moneydetail.setTextKeepState(""+list_sm.get(i).getMoneydetail().toString());
							consume_target_money.setText(FuncUtils.formatMoney3(count+"")+"元");
							moneydetail.clearFocus();
						}
					}
				}
				if(list_ym!=null&&!list_ym.isEmpty()){
					for(int i=0;i<list_ym.size();i++){
						if(list_ym.get(i).getId().equals(item
								.getId())){
							((CheckBox)helper.getView().findViewById(R.id.cbx)).setChecked(true);
							isSelected.put(helper.getPosition(),((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked());
							((LinearLayout) helper.getView().findViewById(
									R.id.project_amount_entered)).setVisibility(View.VISIBLE);
							moneydetail.setTextKeepState(""+list_ym.get(i).getMoneydetail().toString());
							consume_target_money.setText(FuncUtils.formatMoney3(count+"")+"元");
							moneydetail.clearFocus();
						}
					}
				}
				if(list_cp!=null&&!list_cp.isEmpty()){
					for(int i=0;i<list_cp.size();i++){
						if(list_cp.get(i).getId().equals(item
								.getId())){
							((CheckBox)helper.getView().findViewById(R.id.cbx)).setChecked(true);
							isSelected.put(helper.getPosition(),((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked());
							((LinearLayout) helper.getView().findViewById(
									R.id.project_amount_entered)).setVisibility(View.VISIBLE);
							moneydetail.setTextKeepState(""+list_cp.get(i).getMoneydetail().toString());
							consume_target_money.setText(FuncUtils.formatMoney3(count+"")+"元");
							moneydetail.clearFocus();
						}
					}
				}
				
				// Records the touched row position in index on finger up, so the focus can be put
				// back after a rebind. Returning false lets the field still take focus and place
				// the cursor.
				moneydetail.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_UP) {
							index= (Integer) v.getTag();
						}
						return false;
					}
				});

				//监听器
				TextWatcher watcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					// Each setText below fires this watcher again, and the reassigned s only
					// affects the later checks in this call.
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						//小数点后只能输入两位小数
						if(s.toString().contains(".") && s.length()-1-s.toString().indexOf(".") > 2){
							// Example: for "12.345" the dot is at 2 and 6-1-2 = 3 > 2, so the text
							// is cut to "12.34" with the cursor at its end.
							s = s.toString().subSequence(0,
									s.toString().indexOf(".") + 3);
							moneydetail.setText(s);
							moneydetail.setSelection(s.length());
						}
						//如果第一个字符为.,再它前面输入0
						if(s.toString().trim().equals(".")){
							s = "0" + s;
							moneydetail.setText(s);
							// cursor的位置为2
							moneydetail.setSelection(2);
						}
						//以0开头且第二个字符不是.时,只保留0
						if (s.toString().startsWith("0")&& s.toString().trim().length() > 1) {
							// For "05" the second character is "5", so the text becomes "0"; "0.5"
							// keeps its dot and stays.
							if(!s.toString().substring(1, 2).equals(".")){
								moneydetail.setText(s.subSequence(0, 1));
								// cursor的位置为1
								moneydetail.setSelection(1);
								return;
							}
						}

					}
					// Any copy of this item in selectedProjectList is dropped first. Empty text
					// stops there and leaves mData untouched. Non-empty text is formatted with
					// FuncUtils.formatMoney3 and stored both in the item and in a new mData entry.
					@Override
					public void afterTextChanged(Editable s) {
						Log.e("s---------------->", s.toString());
						int position = (Integer) moneydetail.getTag();
						if(TextUtils.isEmpty(s)){
							if(selectedProjectList!=null&&selectedProjectList.size()>0){
								for(int i=0;i<selectedProjectList.size();i++){
									if(selectedProjectList.get(i).getId().equals(item.getId())){
										selectedProjectList.remove(i);
									}
								}
							}
						}else{
							if(selectedProjectList!=null&&selectedProjectList.size()>0){
								for(int i=0;i<selectedProjectList.size();i++){
									if(selectedProjectList.get(i).getId().equals(item.getId())){
										selectedProjectList.remove(i);
									}
								}
							}
							item.setMoneydetail(FuncUtils.formatMoney3(String.valueOf(moneydetail.getText()).trim()));
							CategroyEntity cate=new  CategroyEntity();
							cate.setMoneydetail(FuncUtils.formatMoney3(String.valueOf(moneydetail.getText()).trim()));
							Log.e("position-11->", position+"");
							// In full-list mode the tagged position is also the index into list,
							// so id and name come from list at that position.
							if(adapter.getCount()==list.size()){
								if(!StringUtils.isEmpty(s.toString())) {
									cate.setId(list.get(position).getId());
									cate.setName(list.get(position).getName());
									mData.get(position).put("list_item_inputvalue", cate);
									Log.e("mdate.size()-->", mData.size() + "");
								}else{
									mData.get(position).put("list_item_inputvalue",new CategroyEntity());
								}
							}else{
								// Id and name are taken from the search hit with this item's id.
								for(CategroyEntity resultDate1:resultData) {
									if(item.getId().equals(resultDate1.getId())){
										cate.setId(resultDate1.getId());
										cate.setName(resultDate1.getName());
									}
								}
								// In the search branch the row position indexes the result list,
								// not the full list, so the entry is stored at the full-list
								// index of this row's item.
								mData.get(list.indexOf(item)).put("list_item_inputvalue"
									,cate);
							}
						}
					}
				};
				moneydetail.addTextChangedListener(watcher);
				moneydetail.setTag(R.id.moneydetail, watcher);

				// Focus gain subtracts every stored mData amount from count and focus loss adds
				// them back, so editing moves the total by the change. Example: count 100 with
				// stored amounts summing 30 becomes 70 on gain, and if edits raise the sum to 45,
				// it becomes 115 on loss. The total depends on gains and losses arriving in pairs.
				moneydetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					boolean sign=false;
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(!hasFocus) {
							for(int i=0;i<mData.size();i++) {
								if(!StringUtils.isEmpty( mData.get(i).get("list_item_inputvalue").getMoneydetail())) {
									Log.e("mdate--abc-->", mData.get(i).get("list_item_inputvalue").toString());
									count=count+ Double.parseDouble((mData.get(i).get("list_item_inputvalue").getMoneydetail()));
									Log.e("count++--->", count+"");
								}
							}
							consume_target_money.setText(FuncUtils.formatMoney3(count+"")+"元");
							sign=true;
							select_count++;
						}else {
							for(int i=0;i<mData.size();i++) {
								if(!StringUtils.isEmpty( mData.get(i).get("list_item_inputvalue").getMoneydetail())) {
									Log.e("mdate--abc-->", mData.get(i).get("list_item_inputvalue").toString());
									count=count- Double.parseDouble((mData.get(i).get("list_item_inputvalue").getMoneydetail()));
									Log.e("count(--)--->", count+"");
								}
							}
						}
					}
				});
				// The amount is restored from mData at the item's full-list index only when the
				// stored id matches. An entry reset by an uncheck has no amount, so its null id is
				// never compared. The watcher is already attached, so this setText runs
				// afterTextChanged for the row.
				String value="";
				if(!StringUtils.isEmpty(mData.get(list.indexOf(item)).get("list_item_inputvalue").getMoneydetail())){
					value=mData.get(list.indexOf(item)).get("list_item_inputvalue").getMoneydetail();
					if(mData.get(list.indexOf(item)).get("list_item_inputvalue").getId().equals(item.getId())
							&& value!=null && !"".equals(value)){
						moneydetail.setText(value.toString());
					}
				}
				// Only the field last touched, recorded in index, gets focus back after a rebind.
				moneydetail.clearFocus();
				if(index != -1 && index == helper.getPosition()) {
					moneydetail.requestFocus();
				}
				// Opens or hides the panel from this row's flag. The key is unboxed for the
				// comparison, so positions above 127 still match.
				Set<Integer> keys=isSelected.keySet();
				if (keys!=null){
					for (Iterator it=keys.iterator();it.hasNext();){
						Integer key=(Integer) it.next();
						boolean value1=isSelected.get(key);
						if(key==helper.getPosition()){
							if(value1){
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.VISIBLE);
							}else{
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.GONE);
							}
						}
					}
				}
			
				((CheckBox)helper.getView().findViewById(R.id.cbx)).setOnClickListener(new View.OnClickListener() {
					// When checked, the flag is set by full-list index once inflag >= 0 and by row
					// position before that. When unchecked, it uses the full-list index only when
					// inflag > 0. Unchecking also takes the field amount off count, empties the
					// field, resets the mData entry, and drops the id from the preselected lists
					// and selectedProjectList.
					@Override
					public void onClick(final View v) {
						// If the field was not yet focused, this runs the focus-gain branch first,
						// taking the stored amounts off count before the code below.
						moneydetail.requestFocus();
						if (((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked()){
							Log.e("selet----2-->",select+"");
							if(inflag>=0){
								isSelected.put(list.indexOf(item), true);
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.VISIBLE);
							}else{
								isSelected.put(helper.getPosition(),((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked());
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.VISIBLE);
							}
						}else {
							if(inflag>0){
								Log.e("selet----2-->",select+"");
								isSelected.put(list.indexOf(item), false);
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.GONE);
							}
							else {
								isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.GONE);
							}
							// An empty field becomes "0" so parseDouble below has a number, and an
							// empty row takes nothing off the total.
							if (StringUtils.isEmpty(moneydetail.getText().toString())) {
								moneydetail.setText("0");
							}
							Log.e("position----,.>", helper.getPosition() + "");
							Log.e("money--->", moneydetail.getText().toString());
							Log.e("mData.size---->", mData.size() + "");

							count = FuncUtils.sub(count, Double.parseDouble(moneydetail.getText().toString()));

							moneydetail.setText("");

							if (count <= 0) {
								consume_target_money.setText("0 元");
							}

							// The mData entry is replaced with all-null fields only when the
							// tagged position equals this row's position. The submit and focus
							// loops then skip it, because its amount is empty.
							int position = (Integer) moneydetail.getTag();
							CategroyEntity cate = new CategroyEntity();
							cate.setId(null);
							cate.setMoneydetail(null);
							cate.setName(null);
							if (position == helper.getPosition()) {
								item.setMoneydetail(null);
								mData.get(list.indexOf(item)).put("list_item_inputvalue", cate);
							}

							// The id is removed from the preselected lists so a later bind does
							// not check this row again.
							if (list_xh != null && !list_xh.isEmpty()) {
								for (int i = 0; i < list_xh.size(); i++) {
									if (list_xh.get(i).getId().equals(item.getId())) {
										list_xh.remove(i);
									}
								}
							}
							if (list_ym != null && !list_ym.isEmpty()) {
								for (int i = 0; i < list_ym.size(); i++) {
									if (list_ym.get(i).getId().equals(item.getId())) {
										list_ym.remove(i);
									}
								}
							}
							if (list_sm != null && !list_sm.isEmpty()) {
								for (int i = 0; i < list_sm.size(); i++) {
									if (list_sm.get(i).getId().equals(item.getId())) {
										list_sm.remove(i);
									}
								}
							}
							if (list_cp != null && !list_cp.isEmpty()) {
								for (int i = 0; i < list_cp.size(); i++) {
									if (list_cp.get(i).getId().equals(item.getId())) {
										list_cp.remove(i);
									}
								}
							}

							consume_target_money.setText(FuncUtils.formatMoney3(count + "") + "元");

							if (selectedProjectList != null && selectedProjectList.size() > 0) {
								for (int i = 0; i < selectedProjectList.size(); i++) {
									if (selectedProjectList.get(i).getId().equals(item.getId())) {
										selectedProjectList.remove(i);
									}
								}
								moneydetail.setText("");
							}
						}
					}
				});
			}
		};
		// Tapping the row performs a checkbox click, whose listener also updates the total and the
		// stored amount; the flag and the panel are then set again here.
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Casts the row view's tag to BaseAdapterHelper and clicks its checkbox. The
					// checked state read next is therefore the state after that click.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						BaseAdapterHelper helper=(BaseAdapterHelper) view.getTag();
						((((CheckBox)helper.getView().findViewById(R.id.cbx)))).performClick();

						if (((CheckBox) view.findViewById(R.id.cbx)).isChecked()) {
							if(inflag>=0){
								isSelected.put(list.indexOf(adapter.getItem(position)), true);
							((LinearLayout) helper.getView().findViewById(
									R.id.project_amount_entered))
									.setVisibility(View.VISIBLE);}
							else{
								isSelected.put(helper.getPosition(),((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked());
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.VISIBLE);
							}
							helper.getView().findViewById(R.id.moneydetail).requestFocus(position);
						} else {
							if(inflag>0){
								Log.e("selet----2-->", select + "");
								isSelected.put(list.indexOf(adapter.getItem(position)), false);
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.GONE);}
							else{
								isSelected.put(helper.getPosition(),((CheckBox)helper.getView().findViewById(R.id.cbx)).isChecked());
								((LinearLayout) helper.getView().findViewById(
										R.id.project_amount_entered))
										.setVisibility(View.GONE);
							}
						}
					}
                });
	}
	private String[] selectedIds;

	/**
	 * Seeded from "listcat" in initView and pruned by the watcher and by unchecking. The submit
	 * button adds every mData entry that has an amount, then sends the list as "list".
	 */
	private ArrayList<CategroyEntity> selectedProjectList = new ArrayList<CategroyEntity>();

	/**
	 * The first call and any call with null text (from loadData) only create the empty list. Later
	 * calls match on the name itself or on either spelling from
	 * CnToCharUntil.getSpell. The loop stops after hintSize (10) matches.
	 */
	private void getAutoCompleteData(String text) {
		if (autoCompleteData == null || text == null) {
			// 初始化
			autoCompleteData = new ArrayList<>();
		} else {
			// 根据text获取auto data
			autoCompleteData.clear();
			int count = 0;
			for (int i = 0; i < list.size(); i++) {
				if (count < hintSize) {
					if (list.get(i).getName().contains(text.trim())
							|| CnToCharUntil.getSpell(list.get(i).getName(), true).contains(text.trim())
											|| CnToCharUntil.getSpell(list.get(i).getName(), false).contains(text.trim())) {
						autoCompleteData.add(list.get(i));
						count++;
					}
				} else {
					break;
				}
			}
			Log.e("autoCompleteData-->",autoCompleteData.size()+"");
			// The autoCompleteAdapter must already exist here, so the null call from loadData has
			// to come before any text callback.
			autoCompleteAdapter.clear();
			autoCompleteAdapter.addAll(autoCompleteData);
		}
		if (autoCompleteAdapter == null) {
			autoCompleteAdapter = new QuickAdapter<CategroyEntity>(this,
					android.R.layout.simple_list_item_1) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						CategroyEntity item) {
					helper.setText(android.R.id.text1, item.getName());
				}
			};
		} else {
			autoCompleteAdapter.notifyDataSetChanged();
		}
		// The adapter is set on the search view again on every call, including the first one that
		// creates it.
		searchView.setAutoCompleteAdapter(autoCompleteAdapter);
	}

	//动态选中item
	private int index = -1;
	/**
	 * Running total shown in consume_target_money, starting from "count_money".
	 */
	private double count = 0;
	/**
	 * One map per project in list order, whose key "list_item_inputvalue" holds that project's id,
	 * name and entered amount, or null amount when none.
	 */
	private List<Map<String, CategroyEntity>> mData= new ArrayList<Map<String, CategroyEntity>>();
	/**
	 * Set to 1 when flag 0 is cleared during a search, so convert can set it again on return to
	 * the full list.
	 */
	private int select_index = -1;
	private int select_count = 0;

	/**
	 * Starts at -1 and goes up by one on each isflag call; click handlers and isflag use it to
	 * tell whether a search has begun.
	 */
	private int inflag = -1;

	private int select = -1;

	//搜索匹配结果
	private void getResultData(String text, String id) {
		// The first call, from loadData, only creates empty containers. Later calls keep every
		// project whose id equals id or whose name equals text. HashSet order decides the order of
		// the results, so it may differ from list order.
		if (resultData == null) {
			resultData = new ArrayList<>();
			// 初始化
			resultData.clear();
			resultSet = new HashSet<>(resultData);
			resultSet.clear();
		} else {
			resultSet.clear();
			// 根据text进行搜索
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId().equals(id)||list.get(i).getName().equals(text)) {
					Log.e("id---->", list.get(i).getId() + "<--->" + id);
					// The shared list entry loses its own amount, so the row in the results takes
					// its value from mData instead.
					list.get(i).setMoneydetail(null);
					resultSet.add(list.get(i));
					select= i;
				}
			}
			resultData.clear();
			resultData.addAll(resultSet);
		}
		// With no match the adapter keeps showing what it showed before.
		if(resultData.size()!=0&&resultData!=null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			adapter.addAll(resultData);

			ScrollView sv = (ScrollView) this.findViewById(R.id.main_sv);
			sv.scrollTo(10, 10);
		}
	}

	/**
	 * Back closes the screen without a result. The right button builds the result and closes with
	 * result code 1.
	 */
	private void initEvent() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Action_ProjectListActivity.this.finish();
			}
		});

		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				projectIds = "";
				projectNames="";
				moneydetails="";
				// Every mData entry with a non-empty amount is appended to selectedProjectList,
				// after the entries seeded from "listcat".
				for (int i = 0; i < mData.size(); i++) {
					if(!StringUtils.isEmpty( mData.get(i).get("list_item_inputvalue").getMoneydetail())) {
						Log.e("mdate---->", mData.get(i).get("list_item_inputvalue").toString());
						selectedProjectList.add(mData.get(i).get("list_item_inputvalue"));
					}
				}

				if(selectedProjectList!=null&&selectedProjectList.size()>0){
					for(int i=0;i<selectedProjectList.size();i++){
						projectIds += selectedProjectList.get(i).getId() + ",";
						projectNames += selectedProjectList.get(i).getName() + ",";
						// An entry without an amount is given "0", so each id has a matching
						// number in moneydetails.
						if(StringUtils.isEmpty(selectedProjectList.get(i).getMoneydetail())){
							selectedProjectList.get(i).setMoneydetail("0");
						}
						moneydetails+=selectedProjectList.get(i).getMoneydetail()+",";
					}
				}
				Log.e("selectedProjectList-->",selectedProjectList.size()+"");
				// Example: ids "3","7" with amounts "10","5.5" give "3,7," and "10,5.5,". split
				// drops the trailing empty string, so moneys becomes 15.5.
				String[] money=moneydetails.split(",");
				for(int i=0;i<money.length;i++){
					if(!StringUtils.isEmpty(money[i])){
						moneys+=Double.parseDouble(money[i]);
					}
				}

				Log.e("money---->",money.toString().trim()+"//");
				// The extras go onto the intent that started this screen, which is then handed
				// back by setResult.
				Intent intent = getIntent();
				Bundle aa=new Bundle();
				aa.putSerializable("list",selectedProjectList);
				Log.e("TAG", "projectIds:" + projectIds);
				Log.e("TAG", "projectNames:" + projectNames);
				intent.putExtra("projectIds", projectIds);
				intent.putExtra("projectNames", projectNames);
				intent.putExtra("moneydetails", moneydetails);
				intent.putExtra("moneys",FuncUtils.formatMoney3(moneys+""));
				intent.putExtra("name",bundle.getString("name"));
				intent.putExtras(aa);
				setResult(1, intent);
				finish();
			}
		});

	}

	double moneys=0;

	/**
	 * Without "cid" only a toast is shown and list stays null. Status "0" builds the list, "1000"
	 * opens login, and any other status is only logged.
	 */
	private void loadData() {
		
		CategroyEntity param = new CategroyEntity();
		param.setId(bundle.getString("cid"));

		if(!StringUtils.isEmpty(param.getId())) {
			HttpClient.getCateGoryProjectList(param,new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String body) {
							Log.i("getProjectListTAG", "成功返回数据:" + body);
							JSONObject object = JSON.parseObject(body);
							if ("0".equals(object.getString("status"))) {
								list = JSONArray.parseArray(object.getString("data"), CategroyEntity.class);
								// Index i refers to the same project in list, isSelected and
								// mData. mData is appended to, and loadData is called only from
								// onCreate.
								isSelected = new HashMap<Integer, Boolean>();
								for (int i = 0; i < list.size(); i++) {
									isSelected.put(i, false);
									Map<String, CategroyEntity> item=new HashMap<String, CategroyEntity>();
									CategroyEntity entity=new CategroyEntity();
									entity.setId(list.get(i).getId());
									entity.setName(list.get(i).getName());
									entity.setMoneydetail(null);
									item.put("list_item_inputvalue", entity);
									mData.add(item);
								}

								// Preselected amounts are copied into mData by id, so restoring in
								// convert and the focus totals include them.
								if(list_sm!=null&&list_sm.size()>0){
									for(int i=0;i<mData.size();i++){
										for(int j=0;j<list_sm.size();j++){
											if((mData.get(i).get("list_item_inputvalue").getId()).equals(list_sm.get(j).getId())){
												mData.get(i).get("list_item_inputvalue").setMoneydetail(list_sm.get(j).getMoneydetail());
											}
										}

									}
								}

								if(list_ym!=null&&list_ym.size()>0){
									for(int i=0;i<mData.size();i++){
										for(int j=0;j<list_ym.size();j++){
											if((mData.get(i).get("list_item_inputvalue").getId()).equals(list_ym.get(j).getId())){
												mData.get(i).get("list_item_inputvalue").setMoneydetail(list_ym.get(j).getMoneydetail());
											}
										}

									}
								}

								if(list_cp!=null&&list_cp.size()>0){
									for(int i=0;i<mData.size();i++){
										for(int j=0;j<list_cp.size();j++){
											if((mData.get(i).get("list_item_inputvalue").getId()).equals(list_cp.get(j).getId())){
												mData.get(i).get("list_item_inputvalue").setMoneydetail(list_cp.get(j).getMoneydetail());
											}
										}

									}
								}

								if(list_xh!=null&&list_xh.size()>0){
									for(int i=0;i<mData.size();i++){
										for(int j=0;j<list_xh.size();j++){
											if((mData.get(i).get("list_item_inputvalue").getId()).equals(list_xh.get(j).getId())){
												mData.get(i).get("list_item_inputvalue").setMoneydetail(list_xh.get(j).getMoneydetail());
											}
										}

									}
								}
								// The height is set after the adapter so the list can show all
								// rows inside the main_sv ScrollView. The two calls with null
								// arguments only create the search containers.
								adapter.addAll(list);
								list_view.setAdapter(adapter);
								setListViewHeight(list_view);
								Log.e("scrollView---->",""+((ScrollView) findViewById(R.id.main_sv)).getChildAt(0).getMeasuredHeight());
								ScrollView sv = (ScrollView) findViewById(R.id.main_sv);
						     sv.scrollTo(10, 10);
								getAutoCompleteData(null);
								getResultData(null,null);
							} else if ("1000".equals(object.getString("status"))) {
								UIHelper.showLogin(Action_ProjectListActivity.this);
							} else {
								Log.i("getProjectListTAG", "失败返回数据:" + body.toString());
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							Log.i("getProjectListTAG", "失败返回数据:" + request.toString());
							// On failure list becomes empty, and isSelected and the autocomplete
							// adapter are not created.
							list = new ArrayList<CategroyEntity>();
							Toast.makeText(Action_ProjectListActivity.this, "加载项目列表失败", Toast.LENGTH_LONG).show();
						}
					},this);
		}else {
			Toast.makeText(this, "缺少请求参数[cid]", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds each row with getView, which runs convert, and measures it with measure(0,0), both
	 * dimensions unspecified. Example: 5 rows of 100 px with a 2 px divider give 500 + 2*(5+200) =
	 * 910.
	 */
	public void setListViewHeight(ListView listView)
	{
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter !=null)
		{
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++)
			{
				// listAdapter.getCount()返回数据项的数目
				// listAdapter.getView 用来获取Item子项布局
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0,0);
				// 计算所有子项的高度和
				totalHeight += listItem.getMeasuredHeight();
			}

			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到测量整个ListView需要的高度

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()+200));
			Log.e("height-->",""+params.height);
			listView.setLayoutParams(params);
		}
	}

	//根据autoCompleteText去查找数据,用以更新Adapter中的数据，当AutoCompleteTextView中的内容改变时回调该函数
	@Override
	public void onRefreshAutoComplete(String text) {
			// 更新autoCompleteData
			getAutoCompleteData(text);
	}

	/**
	 * After filtering, the adapter is set again so the list redraws from its current contents.
	 */
	@Override
	public void onSearch(String text,String id) {
		// 更新result数据
		getResultData(text,id);
		list_view.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Empty text restores the full list only when inflag > 0. Starting from -1, the first two
	 * calls do not restore it and the third does. Every call raises inflag and returns true.
	 */
	@Override
	public boolean isflag(String text) {
		Log.e("inflag--->",inflag+"");
		if(StringUtils.isEmpty(text)){
			if(inflag>0){
			adapter.clear();
			if(resultData!=null&&resultData.size()>0){
				for(int j=0;j<list.size();j++){
					Log.e("list--->",list.get(j).toString());
				}
			}
			adapter.clear();
			adapter.addAll(list);
			list_view.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			}
		}
		inflag++;
		return true;
	}
}
