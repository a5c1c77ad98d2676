/*
 * Shows the projects of one category, fetched from the server, as a checkable list with an amount
 * field per row, keeps a running total of the amounts and returns the chosen projects to the
 * caller. The launch extras supply the category id (cid), the category label (name), a starting
 * total (count_money) and, optionally, projects chosen earlier (listcat). loadData fetches the
 * list, and the adapter's convert method rebuilds each row's check state and amount from
 * isSelected, mData and the handed-in list. mData holds one map per item of list, at the same
 * index, whose list_item_inputvalue entity carries the latest typed amount. The SearchView
 * callbacks swap the adapter between search results and the full list, and inflag and resultData
 * tell the row code which of the two is shown. Submit merges mData into selectedProjectList and
 * hands back comma-separated ids, names and amounts, their sum and the list through setResult.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 项目列表
 */
@SuppressWarnings("unchecked")
public class AddOrderProjectListActivity extends SwipeBackActivity implements SearchView.SearchViewListener {

    private Button btnBack;
    private TextView textHeadTitle;
    private ListView list_view;
    private TextView btnRight;
    private SearchView searchView;
    private ImageView project_image;
    private TextView action_project;
    private TextView consume_target_money;
    /**
     * Starts with the listcat entries; unchecking a row or clearing its amount removes entries
     * with that id, and submit adds one entry per typed amount.
     */
    private List<CategroyEntity> selectedProjectList = new ArrayList<CategroyEntity>();//已选择服务的项目列表
    public int mParentItem = -1;
    public boolean mbShowChild = false;
    /**
     * Full project list from the last successful load; indexes into mData, and into isSelected
     * while the full list is shown, are positions in this list.
     */
    List<CategroyEntity> list;
    /**
     * Summed from moneydetails on submit and sent back as moneys.
     */
    double moneys = 0;// 所有内容总金额

    private Bundle bundle;
    /**
     * Items shown by the last search; created empty by the first getResultData call in loadData
     * and emptied by convert once the full list is back, so empty means the full list is on
     * screen.
     */
    private List<CategroyEntity> resultData;
    /**
     * Collects search matches so an item matched by both id and name is added once.
     */
    private HashSet<CategroyEntity> h;
    /**
     * Starts from count_money, then changes as amount fields gain or lose focus and as rows are
     * unchecked.
     */
    private double count = 0;// 消耗价值

    /**
     * Each entity under list_item_inputvalue holds the typed amount with the item's id and name;
     * an entity with an empty amount means nothing was typed for that item.
     */
    private List<Map<String, CategroyEntity>> mData = new ArrayList<Map<String, CategroyEntity>>();
    /**
     * Only the list for the category named in the extras is filled; convert checks its rows, and
     * unchecking a row removes that item from it.
     */
    private List<CategroyEntity> list_xh;// 消耗传过来的数据
    private List<CategroyEntity> list_sm;// 生美传过来的数据
    private List<CategroyEntity> list_ym;// 医美传过来的数据
    private List<CategroyEntity> list_cp;// 产品传过来的数据

    /**
     * Position of the row whose amount field was last touched; convert gives that row focus back
     * after rebinding.
     */
    private int index = -1;
    /**
     * Set to 1 when a search view turns off entry 0 of isSelected; when the full list returns,
     * entry 0 is marked checked again.
     */
    private int select_index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_product_list1);
        // The extras must exist and carry name, since initView reads them without a null check.
        bundle = getIntent().getExtras();
        if (!StringUtils.isEmpty(bundle.getString("count_money"))) {
            // parseDouble throws on a non-numeric count_money, so the caller must pass a plain
            // number.
            count = Double.parseDouble(bundle.getString("count_money"));
        }
        // initView creates the adapter that loadData later fills, so this order is needed.
        initView();
        initEvent();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds views, applies the category from the extras, and builds the row adapter and the row
     * click handler; the adapter stays empty until loadData fills it.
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
        project_image = (ImageView) findViewById(R.id.project_image);
        action_project = (TextView) findViewById(R.id.action_project);
        consume_target_money = (TextView) findViewById(R.id.consume_target_money);

        consume_target_money.setText("0元");
        if (!StringUtils.isEmpty(bundle.getString("count_money"))) {
            consume_target_money.setText(FuncUtils.formatMoney3(count + "") + "元");
        } else {
            consume_target_money.setText("0元");
        }
        // One of these four branches matches the name extra; its listcat entries become
        // pre-checked rows and the start of selectedProjectList.
        if (bundle.getString("name").equals("消耗")) {
            action_project.setText(bundle.getString("name"));
            project_image.setImageResource(R.drawable.consume_left);
            if (bundle.getSerializable("listcat") != null) {
                list_xh = (List<CategroyEntity>) bundle.getSerializable("listcat");
                // These entries stay in selectedProjectList even if the user never touches them,
                // so they are returned on submit with the amounts they came with.
                selectedProjectList.addAll(list_xh);
            }
        }
        if (bundle.getString("name").equals("生美")) {
            action_project.setText(bundle.getString("name"));
            project_image.setImageResource(R.drawable.shengmei_left);
            if (bundle.getSerializable("listcat") != null) {
                list_sm = (List<CategroyEntity>) bundle.getSerializable("listcat");
                selectedProjectList.addAll(list_sm);
            }
        }
        if (bundle.getString("name").equals("医美")) {
            action_project.setText(bundle.getString("name"));
            project_image.setImageResource(R.drawable.yimei_left);
            if (bundle.getSerializable("listcat") != null) {
                list_ym = (List<CategroyEntity>) bundle.getSerializable("listcat");
                selectedProjectList.addAll(list_ym);
            }
        }
        if (bundle.getString("name").equals("产品")) {
            action_project.setText(bundle.getString("name"));
            project_image.setImageResource(R.drawable.changpin);
            if (bundle.getSerializable("listcat") != null) {
                list_cp = (List<CategroyEntity>) bundle.getSerializable("listcat");
                selectedProjectList.addAll(list_cp);
            }
        }
        searchView.setSearchViewListener(this);
        // convert runs for every row shown and rebuilds check state, amount and listeners each
        // time, because row views are reused for other items.
        adapter = new QuickAdapter<CategroyEntity>(this, R.layout.projectlist_item_multiple1) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final CategroyEntity item) {
                // isSelected must exist before the first bind; loadData creates it before it
                // attaches the adapter to list_view.
                helper.setText(R.id.text1, item.getName());
                ((CheckBox) helper.getView().findViewById(R.id.cbx)).setChecked(isSelected.get(helper.getPosition()));
                final EditText moneydetail = (EditText) helper.getView().findViewById(R.id.moneydetail);
                // The watcher of the row this view showed before is removed first, so the text
                // set below does not reach it.
                if (moneydetail.getTag(R.id.moneydetail) instanceof TextWatcher) {
                    moneydetail.removeTextChangedListener((TextWatcher) moneydetail.getTag(R.id.moneydetail));
                }
                // The plain tag holds the row position for the touch listener and the watcher,
                // while the R.id.moneydetail tag holds the current watcher.
                moneydetail.setTag(helper.getPosition());

                // An amount already on the entity, such as one the watcher set before the view was
                // reused, shows the amount row and puts the text back.
                if (!StringUtils.isEmpty(item.getMoneydetail())) {
                    isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                    ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                    moneydetail.setTextKeepState(item.getMoneydetail());
                }
                //搜索
                if (adapter.getCount() == list.size()) {
                    // The adapter holds the whole list, so a search has ended: resultData is
                    // emptied, and entry 0 is marked checked again if a search view had turned it
                    // off.
                    if (resultData != null && !resultData.isEmpty()) {
                        resultData.clear();
                        if (select_index == 1) {
                            isSelected.put(0, true);
                            ((CheckBox) helper.getView().findViewById(R.id.cbx)).setChecked(true);
                            ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // In a search view, entry 0 of isSelected is turned off and select_index
                    // records this; the row is unchecked and its amount cleared.
                    if (isSelected.get(0)) {
                        select_index = 1;
                        isSelected.put(0, false);
                        ((CheckBox) helper.getView().findViewById(R.id.cbx)).setChecked(false);
                        moneydetail.setTextKeepState("");
                        ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.GONE);
                    }
                }
                // A row whose id is in the handed-in list is checked with that list's amount, and
                // the total label shows count_money as passed in; the four blocks differ only in
                // which list they read.
                if (list_xh != null && !list_xh.isEmpty()) {
                    for (int i = 0; i < list_xh.size(); i++) {
                        if (list_xh.get(i).getId().equals(item.getId())) {
                            ((CheckBox) helper.getView().findViewById(R.id.cbx)).setChecked(true);
                            isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                            ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                            moneydetail.setTextKeepState("" + list_xh.get(i).getMoneydetail().toString());
                            consume_target_money.setText(bundle.getString("count_money") + "元");
                        }
                    }
                }
                if (list_sm != null && !list_sm.isEmpty()) {
                    for (int i = 0; i < list_sm.size(); i++) {
                        if (list_sm.get(i).getId().equals(item.getId())) {
                            ((CheckBox) helper.getView().findViewById(R.id.cbx)).setChecked(true);
                            isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                            ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                            moneydetail.setTextKeepState("" + list_sm.get(i).getMoneydetail().toString());
                            consume_target_money.setText(bundle.getString("count_money") + "元");
                        }
                    }
                }
                if (list_ym != null && !list_ym.isEmpty()) {
                    for (int i = 0; i < list_ym.size(); i++) {
                        if (list_ym.get(i).getId().equals(item.getId())) {
                            ((CheckBox) helper.getView().findViewById(R.id.cbx)).setChecked(true);
                            isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                            ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                            moneydetail.setTextKeepState("" + list_ym.get(i).getMoneydetail().toString());
                            consume_target_money.setText(bundle.getString("count_money") + "元");
                        }
                    }
                }
                if (list_cp != null && !list_cp.isEmpty()) {
                    for (int i = 0; i < list_cp.size(); i++) {
                        if (list_cp.get(i).getId().equals(item.getId())) {
                            ((CheckBox) helper.getView().findViewById(R.id.cbx)).setChecked(true);
                            isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                            ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                            moneydetail.setTextKeepState("" + list_cp.get(i).getMoneydetail().toString());
                            consume_target_money.setText(bundle.getString("count_money") + "元");
                        }
                    }
                }

                // Returning false lets the touch also reach the EditText, so it still takes focus
                // and opens the keyboard.
                moneydetail.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            index = (Integer) v.getTag();
                        }
                        return false;
                    }
                });
                TextWatcher watcher = new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        // Keeps at most two decimals: in "12.345" the dot is at index 2 and 6 - 1
                        // - 2 = 3 digits follow it, so the text becomes "12.34" with the cursor at
                        // the end.
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString()
                                        .subSequence(0,
                                                s.toString().indexOf(".") + 3);
                                moneydetail.setText(s);
                                moneydetail.setSelection(s.length());
                            }
                        }
                        // A lone "." becomes "0." with the cursor after the dot.
                        if (s.toString().trim().equals(".")) {
                            s = "0" + s;
                            moneydetail.setText(s);
                            moneydetail.setSelection(2);
                        }

                        // A leading 0 may only be followed by a dot: "05" is cut back to "0".
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                moneydetail.setText(s.subSequence(0, 1));
                                moneydetail.setSelection(1);
                                return;
                            }
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    // Empty text drops this item from selectedProjectList.
                    // Otherwise a copy with id, name and amount goes into mData at this position
                    // of the full list, or at the item's position in list when search results are shown.
                    public void afterTextChanged(Editable s) {
                        // The position is valid because convert re-tags the view before it
                        // attaches this watcher.
                        int position = (Integer) moneydetail.getTag();
                        if (TextUtils.isEmpty(s)) {
                            if ((selectedProjectList != null)
                                    && (selectedProjectList.size() > 0)) {
                                for (int i = 0; i < selectedProjectList.size(); i++) {
                                    if (selectedProjectList.get(i).getId()
                                            .equals(item.getId())) {
                                        selectedProjectList.remove(i);
                                    }

                                }
                            }
                        } else {
                            // The amount is also written onto the item itself, so convert restores
                            // it after the row view is reused.
                            item.setMoneydetail(String.valueOf(s).trim());
                            CategroyEntity cate = new CategroyEntity();
                            cate.setMoneydetail(String.valueOf(s).trim());
                            Log.e("position-11->", position + "");
                            // With the full list shown, position is also the index in list and
                            // mData.
                            if (adapter.getCount() == list.size()) {
                                if (!StringUtils.isEmpty(s.toString())) {
                                    cate.setId(list.get(position).getId());
                                    cate.setName(list.get(position).getName());
                                    mData.get(position).put("list_item_inputvalue", cate);
                                } else {
                                    mData.get(position).put("list_item_inputvalue", new CategroyEntity());
                                }
                            } else {
                                //删除重新选择
                                for (CategroyEntity resultDate1 : resultData) {
                                    // The id and name come from the matching search result; if
                                    // none matches, cate keeps a null id.
                                    if (item.getId().equals(resultDate1.getId())) {
                                        cate.setId(resultDate1.getId());
                                        cate.setName(resultDate1.getName());
                                    }
                                }
                                // mData is indexed by list, so the item's index in list is used
                                // instead of the row position.
                                mData.get(list.indexOf(item)).put("list_item_inputvalue", cate);
                            }
                        }
                    }
                };
                moneydetail.addTextChangedListener(watcher);
                moneydetail.setTag(R.id.moneydetail, watcher);
                //监听焦点改变时
                moneydetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    boolean sign = false;

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Leaving the field adds the row's stored amount to count and entering it
                        // subtracts it. Example: count 100 with 30 stored; focus takes it to 70,
                        // typing 50 stores 50, and leaving gives 120.
                        if (!hasFocus) {
                            // An empty resultData means the full view, where the row position is
                            // also the mData index; resultData must already exist, which
                            // loadData's getResultData call ensures.
                            if (resultData.isEmpty()) {
                                // Only the amount stored for this row is added.
                                if (!StringUtils.isEmpty(mData.get(helper.getPosition()).get("list_item_inputvalue").getMoneydetail())) {
                                    count = count + Double.parseDouble(mData.get(helper.getPosition()).get("list_item_inputvalue").getMoneydetail());
                                    if (count <= 0) {
                                        consume_target_money.setText("0元");
                                    }
                                    consume_target_money.setText(FuncUtils.formatMoney3(count + "") + "元");
                                }
                            } else {
                                // While search results are shown, mData is read at the
                                // item's position in the full list, not at the row
                                // position.
                                if (!StringUtils.isEmpty(mData.get(list.indexOf(item)).get("list_item_inputvalue").getMoneydetail())) {
                                    count = count + Double.parseDouble(mData.get(list.indexOf(item)).get("list_item_inputvalue").getMoneydetail());
                                    if (count <= 0) {
                                        consume_target_money.setText("0元");
                                    }
                                    consume_target_money.setText(FuncUtils.formatMoney3(count + "") + "元");
                                }
                            }
                        } else {
                            // Taking the stored amount out when focus arrives keeps count from
                            // holding it twice when the new amount is added on leaving.
                            if (resultData.isEmpty()) {
                                if (!StringUtils.isEmpty(mData.get(helper.getPosition()).get("list_item_inputvalue").getMoneydetail())) {
                                    count = count - Double.parseDouble(mData.get(helper.getPosition()).get("list_item_inputvalue").getMoneydetail());
                                }
                            } else {
                                if (!StringUtils.isEmpty(mData.get(list.indexOf(item)).get("list_item_inputvalue").getMoneydetail())) {
                                    count = count - Double.parseDouble(mData.get(list.indexOf(item)).get("list_item_inputvalue").getMoneydetail());
                                }
                            }
                        }
                    }
                });
                // Restores the field from mData only when the stored entity belongs to this item,
                // so a reused view shows this item's amount.
                if (!StringUtils.isEmpty(mData.get(list.indexOf(item)).get("list_item_inputvalue").getMoneydetail())) {
                    String value = mData.get(list.indexOf(item)).get("list_item_inputvalue").getMoneydetail();
                    if (mData.get(list.indexOf(item)).get("list_item_inputvalue").getId().equals(item.getId())
                            && value != null && !"".equals(value)) {
                        moneydetail.setText(value.toString());
                    }
                }
                // Focus is dropped and given back only to the row last touched, so a reused view
                // does not keep focus for the wrong row.
                moneydetail.clearFocus();
                if (index != -1) {
                    if (index == helper.getPosition()) {
                        moneydetail.requestFocus();
                    }
                }
                // Shows the amount row when isSelected is true at this row position and hides it
                // when false.
                Set<Integer> keys = isSelected.keySet();
                if (keys != null) {
                    for (Iterator it = keys.iterator(); it.hasNext(); ) {
                        Integer key = (Integer) it.next();
                        boolean value = isSelected.get(key);
                        if (key == helper.getPosition()) {
                            if (value) {
                                ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                            } else {
                                ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.GONE);
                            }
                        }
                    }
                }
                ((CheckBox) helper.getView().findViewById(R.id.cbx)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once the SearchView has called isflag (inflag at or above 0), the check state
                        // is stored under the item's position in list, not the row position.
                        if (((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked()) {
                            Log.e("selet----2-->", select + "");
                            // Checking shows the amount row and focuses the field, so the focus
                            // listener takes any stored amount out of count until focus leaves.
                            if (inflag >= 0) {
                                isSelected.put(list.indexOf(item), true);
                                ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                            } else {
                                isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                                ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                            }
                            moneydetail.requestFocus();
                        } else {
                            // Here the list index is used only when inflag is above 0; otherwise
                            // the row position is the key.
                            if (inflag > 0) {
                                Log.e("selet----2-->", select + "");
                                isSelected.put(list.indexOf(item), false);
                                ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.GONE);
                            } else {
                                isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                                ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.GONE);
                            }
                            // Focus is cleared first, so the focus listener adds any stored amount
                            // back before it is subtracted below.
                            moneydetail.clearFocus();
                            if (StringUtils.isEmpty(moneydetail.getText().toString())) {
                                // An empty field counts as 0, so parseDouble below gets a number.
                                moneydetail.setText("0");
                            }
                            // Example: count 120 and a field holding 50 leave count at 70.
                            count = count - Double.parseDouble(moneydetail.getText().toString());//减去取消价格
                            if (count <= 0) {
                                consume_target_money.setText("0 元");
                            }
                            int position = (Integer) moneydetail.getTag();
                            CategroyEntity cate = new CategroyEntity();
                            cate.setId(null);
                            cate.setMoneydetail(null);
                            cate.setName(null);
                            // mData is reset only when the view's position tag still matches this
                            // row, so a reused view does not wipe another item's entry.
                            if (position == helper.getPosition()) {
                                item.setMoneydetail(null);
                                mData.get(list.indexOf(item)).put("list_item_inputvalue", cate);
                            }
                            // Removing the item from the handed-in lists stops later binds from
                            // checking it again.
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
                            if ((selectedProjectList != null)
                                    && (selectedProjectList.size() > 0)) {
                                for (int i = 0; i < selectedProjectList.size(); i++) {
                                    if (selectedProjectList.get(i).getId()
                                            .equals(item.getId())) {
                                        selectedProjectList.remove(i);
                                    }
                                }

                            }
                            // Clearing the text runs the watcher's empty branch, which again drops
                            // the item from selectedProjectList.
                            moneydetail.setText("");
                        }
                    }
                });
            }
        };
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row click performs a checkbox click, which also updates count and mData, and
                // then updates isSelected and the amount row again.
                BaseAdapterHelper helper = (BaseAdapterHelper) view.getTag();
                ((CheckBox) helper.getView().findViewById(R.id.cbx)).performClick();
                // Reads the state performClick left, so isSelected follows the same rules as in
                // the checkbox handler.
                if (((CheckBox) view.findViewById(R.id.cbx)).isChecked()) {
                    if (inflag >= 0) {
                        isSelected.put(list.indexOf(adapter.getItem(position)), true);
                        ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                    } else {
                        isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                        ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (inflag > 0) {
                        Log.e("selet----2-->", select + "");
                        isSelected.put(list.indexOf(adapter.getItem(position)), false);
                        ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.GONE);
                    } else {
                        isSelected.put(helper.getPosition(), ((CheckBox) helper.getView().findViewById(R.id.cbx)).isChecked());
                        ((LinearLayout) helper.getView().findViewById(R.id.project_amount_entered)).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Most suggestions offered per query.
     */
    private static int DEFAULT_HINT_SIZE = 10;
    private static int hintSize = DEFAULT_HINT_SIZE;
    /**
     * Current suggestions; refilled on each call after the first.
     */
    private List<CategroyEntity> autoCompleteData;
    private QuickAdapter<CategroyEntity> autoCompleteAdapter;

    /**
     * The first call and any call with null text only create the list and the adapter, so the null text from loadData is
     * never searched. Later calls take up to hintSize items whose name, or either form returned by
     * CnToCharUntil.getSpell, contains the trimmed text.
     */
    private void getAutoCompleteData(String text) {
        if (autoCompleteData == null || text == null) {
            autoCompleteData = new ArrayList<>();
        } else {
            autoCompleteData.clear();
            // This count is local and shadows the running total field; it stops the scan at
            // hintSize matches. Example: with hintSize 10 and 25 matching names, only the first 10
            // in list order are offered.
            for (int i = 0, count = 0; i < list.size()
                    && count < hintSize; i++) {
                if (list.get(i).getName().contains(text.trim())
                        || CnToCharUntil.getSpell(list.get(i).getName(), true).contains(text.trim())
                        || CnToCharUntil.getSpell(list.get(i).getName(), false).contains(text.trim())) {
                    autoCompleteData.add(list.get(i));
                    ++count;
                }
            }
            Log.e("autoCompleteData-->", autoCompleteData.size() + "");
            // autoCompleteAdapter exists by now, because the first call, from loadData, passes
            // null and creates it.
            autoCompleteAdapter.clear();
            autoCompleteAdapter.addAll(autoCompleteData);
        }
        if (autoCompleteAdapter == null) {
            autoCompleteAdapter = new QuickAdapter<CategroyEntity>(this, android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                                       CategroyEntity item) {
                    helper.setText(android.R.id.text1, item.getName());
                }

            };
        } else {
            autoCompleteAdapter.notifyDataSetChanged();
        }
        // The same adapter object is set again on each call.
        searchView.setAutoCompleteAdapter(autoCompleteAdapter);
    }

    QuickAdapter<CategroyEntity> adapter;

    /**
     * The first call, made by loadData with null arguments, only creates resultData and h and
     * leaves the adapter alone. Later calls collect each item of list whose id equals id or whose
     * name equals text, clear their amounts and show them in place of the adapter's items; with no
     * match the adapter keeps what it showed.
     */
    private void getResultData(String text, String id) {
        if (resultData == null) {
            resultData = new ArrayList<>();
            resultData.clear();
            h = new HashSet<CategroyEntity>(resultData);
            h.clear();
        } else {
            h.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(id) || list.get(i).getName().equals(text)) {
                    Log.e("id---->", list.get(i).getId() + "<--->" + id);
                    // Clearing the amount on the shared entity means a found project shows an
                    // empty field even if an amount was typed earlier.
                    list.get(i).setMoneydetail(null);
                    h.add(list.get(i));
                    // select ends as the list index of the last match.
                    select = i;
                }
            }
            resultData.clear();
            // Matches come out in HashSet order, not list order.
            resultData.addAll(h);
        }
        if (resultData.size() != 0 && resultData != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            // Scrolling the ScrollView near the top brings the results into view.
            adapter.addAll(resultData);
            ((ScrollView) findViewById(R.id.main_sv)).scrollTo(10, 10);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strings are rebuilt from selectedProjectList on each submit.
                projectIds = "";
                projectNames = "";
                moneydetails = "";
                int i = 0;
                // Only mData entries with a typed amount are merged; handed-in projects the user
                // never edited keep the amounts they came with.
                for (i = 0; i < mData.size(); i++) {
                    if (!StringUtils.isEmpty(mData.get(i).get("list_item_inputvalue").getMoneydetail())) {
                        Log.e("mdate---->", mData.get(i).get("list_item_inputvalue").toString());
                        // a project handed in through listcat and typed again is sent once, with the new amount
                        for (int j = selectedProjectList.size() - 1; j >= 0; j--) {
                            if (mData.get(i).get("list_item_inputvalue").getId().equals(selectedProjectList.get(j).getId())) {
                                selectedProjectList.remove(j);
                            }
                        }
                        selectedProjectList.add(mData.get(i).get("list_item_inputvalue"));
                    }
                }
                // Each value gets a trailing comma, and a missing amount is sent as "0".
                if ((selectedProjectList != null) && (selectedProjectList.size() > 0)) {
                    for (i = 0; i < selectedProjectList.size(); i++) {
                        projectIds += selectedProjectList.get(i).getId() + ",";
                        projectNames += selectedProjectList.get(i).getName() + ",";

                        if (StringUtils.isEmpty(selectedProjectList.get(i).getMoneydetail())) {
                            selectedProjectList.get(i).setMoneydetail("0");
                        }
                        moneydetails += selectedProjectList.get(i).getMoneydetail() + ",";
                    }
                }
                Log.e("selectedProjectList-->", selectedProjectList.size() + "");
                // Example: moneydetails "30,12.5," splits into "30" and "12.5", since split drops
                // the trailing empty part, so moneys grows by 42.5.
                String[] money = moneydetails.split(",");
                for (i = 0; i < money.length; i++) {
                    if (!StringUtils.isEmpty(money[i])) {
                        moneys += Double.valueOf(Double.parseDouble(money[i]));
                    }
                }
                Log.e("money---->", money.toString().trim() + "//");
                // The result reuses the launch intent with the selection added, under result code
                // 1.
                Intent intent = getIntent();
                Bundle b = new Bundle();
                b.putSerializable("list", (Serializable) selectedProjectList);
                Log.e("TAG", "projectIds:" + projectIds);
                Log.e("TAG", "projectNames:" + projectNames);
                intent.putExtra("projectIds", projectIds);
                intent.putExtra("projectNames", projectNames);
                intent.putExtra("moneydetails", moneydetails);
                intent.putExtra("moneys", moneys + "");//所有的总金额
                intent.putExtra("name", bundle.getString("name"));//项目类别名称
                intent.putExtras(b);
                setResult(1, intent);
                finish();
            }
        });
    }

    // 已选择的服务项目ID列表(英文逗号分隔)
    private String projectIds;
    // 已选择的服务项目名称列表(英文逗号分隔)
    private String projectNames;
    //已选择的服务项目名称金额(英文逗号分隔)
    private String moneydetails;
    private String[] selectedIds;

    private void loadData() {
        //请求的参数实体
        CategroyEntity param = new CategroyEntity();
        // The category id from the extras is the only request parameter.
        param.setId(bundle.getString("cid"));
        if (!StringUtils.isEmpty(param.getId())) {
            //设置ListView的内容及监听
            HttpClient.getCateGoryProjectList(param, new AsyncHttpResponseHandler() {
                public void onSuccess(String body) {
                    Log.i("getProjectListTAG", "成功返回数据:" + body);
                    JSONObject object = JSON.parseObject(body);
                    // Status "0" means success, "1000" opens the login screen, and any other
                    // status is only logged.
                    if ("0".equals(object.getString("status"))) {
                        list = JSONArray.parseArray(object.getString("data"),
                                CategroyEntity.class);
                        // isSelected starts all false and mData gets one empty entity per item, so
                        // both line up with list by index.
                        isSelected = new HashMap<Integer, Boolean>();
                        for (int i = 0; i < list.size(); i++) {
                            isSelected.put(i, false);
                            Map<String, CategroyEntity> item1 = new HashMap<String, CategroyEntity>();
                            item1.put("list_item_inputvalue",
                                    new CategroyEntity());
                            mData.add(item1);
                        }
                        // The adapter is attached only after list, isSelected and mData exist,
                        // since convert reads all three.
                        adapter.addAll(list);
                        list_view.setAdapter(adapter);
                        // Heights are measured after the adapter is set, because setListViewHeight
                        // reads it back from the ListView.
                        setListViewHeight(list_view);
                        ((ScrollView) findViewById(R.id.main_sv)).scrollTo(10, 10);
                        // These calls with null create the suggestion adapter and resultData that
                        // the search callbacks and the focus listener need later.
                        getAutoCompleteData(null);
                        getResultData(null, null);
                    } else if ("1000".equals(object.getString("status"))) {
                        UIHelper.showLogin(AddOrderProjectListActivity.this);
                    } else {
                        Log.i("getProjectListTAG", "失败返回数据:" + body.toString());
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A failed request is only logged; the list stays empty.
                    Log.i("getProjectListTAG", "失败返回数据:" + request.toString());

                }

            }, this);
        } else {
            // Without cid no request is sent and the list stays empty.
            Toast.makeText(this, "缺少请求参数[cid]", Toast.LENGTH_LONG).show();
        }
    }

    //动态设置listview的大小，以适应scrollview的滑动，不出现滑动表格
    public void setListViewHeight(ListView lv) {
        //获取ListView对应的Adapter
        ListAdapter listAdapter = lv.getAdapter();
        // Without an adapter the height is left as it is.
        if (listAdapter != null) {
            int allItemHeights = 0;
            // Each row is inflated through the adapter and measured with no size limit to get its
            // natural height.
            for (int i = 0; i < listAdapter.getCount(); i++) {
                //Item高度
                View listItem = listAdapter.getView(i, null, lv);
                //计算子项View的宽高
                listItem.measure(0, 0);
                //listItem.getMeasuredHeight()测量后的高度
                allItemHeights += listItem.getMeasuredHeight();
            }
            //listView参数
            ViewGroup.LayoutParams listViewParams = lv.getLayoutParams();
            //表格列间的修正高度：   listView.getDividerHeight()-获得分割线的Drawable高度
            listViewParams.height = allItemHeights + lv.getDividerHeight() * (listAdapter.getCount() - 1) * 2;
            // Example: three rows of 100 px and a 1 px divider give 300 + 1 × 2 × 2 = 304 px, set
            // as the ListView height so the outer ScrollView scrolls the whole list.
            Log.e("height-->", listViewParams.height + "");
            //设置layoutParams
            lv.setLayoutParams(listViewParams);
        }
    }


    @Override
    public void onRefreshAutoComplete(String text) {
        // 更新提示
        getAutoCompleteData(text);
    }

    /**
     * Setting the adapter again after the results are filled makes the ListView rebind every row.
     */
    @Override
    public void onSearch(String text, String id) {
        // 更新结果列表
        getResultData(text, id);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts calls in inflag and always returns true. Empty text restores the full list only when
     * inflag is above 0 at the check, which first happens on the third call, since inflag goes -1,
     * then 0, then 1.
     */
    @Override
    public boolean isflag(String text) {
        // 更新结果列表
        Log.e("inflag--->", inflag + "");
        if (StringUtils.isEmpty(text) && inflag > 0) {
            adapter.clear();
            if ((resultData != null) && (resultData.size() > 0)) {
                for (int j = 0; j < list.size(); j++) {
                    Log.e("list--->", list.get(j).toString());
                }
            }
            adapter.clear();
            adapter.addAll(list);
            list_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // After the first call inflag is 0, which switches the click handlers to indexes in list.
        inflag++;
        return true;
    }

    /**
     * -1 until the SearchView first calls isflag. At 0 or more the click handlers use the item's
     * position in list instead of the row position.
     */
    private int inflag = -1;
    /**
     * List index of the last item getResultData matched.
     */
    private int select = -1;
    /**
     * Check state keyed by position; static, so it is shared by every instance of this activity
     * and replaced on each load.
     */
    public static Map<Integer, Boolean> isSelected;

}
