/*
 * Records a sales log against one order: the user picks a date, a counterpart person, amounts for
 * up to four project types and an optional memo per type, then submits it to the server. onCreate
 * loads the single logged-in user from the local database and falls back to the login screen,
 * initview wires every widget, and initData fetches the project category list. Child screens
 * report back through onActivityResult, which fills the shared id, amount, detail and memo fields
 * that doAddActionPlan later reads to build the request. The user's role decides whether the
 * person chosen on screen is the adviser or the staff member.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.actionsheet.AndroidActionSheetFragment;
import com.valdatro.xibao.common.view.calendarview.CalendarDay;
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.AddNurseTagEntity;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.entity.CategroyEnum;
import com.valdatro.xibao.module.entity.ProjectImageEnum;
import com.valdatro.xibao.module.entity.ProjectNameEnum;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnDateSetListener so the activity itself can be passed to
 * DatePickerDialog.newInstance and receive the picked date in onDateSet.
 */
public class AddOrderSaleLogActivity extends SwipeBackActivity implements
        DatePickerDialog.OnDateSetListener {
    private Button btnBack;
    private TextView btnRight;
    private TextView textHeadTitle;
    /**
     * Passed as the request code when opening the memo screen, and also matched against the result
     * code in onActivityResult, so that screen must finish with result code 2 for its data to be
     * read.
     */
    public static final int REMARK = 2;
    /**
     * Passed as the request code when opening the project list, and also matched as a result code
     * in onActivityResult, so the project list must finish with result code 1.
     */
    public static final int REQUESTXMCODE = 1;
    /**
     * Intent extras of this screen; doAddActionPlan reads "customer_id" and "order_id" from it,
     * and order_id must parse as an int.
     */
    private Bundle bundle;
    QuickAdapter<AddNurseTagEntity> adapter;
    /**
     * Comma-free opaque id strings returned by the project list, one per type (projectIds holds
     * the 生美 ids); each is sent only when non-empty.
     */
    private String projectids, projectIds, projectidcp, projectidxh, projectidym;
    /**
     * Memo text per project type, set from the memo screen result; a deleted memo row sets its
     * field back to null so it is no longer sent.
     */
    private String money, cpSaleMemo, xhSaleMemo, smSaleMemo, ymSaleMemo;
    /**
     * Amount breakdowns returned by the project list per type; moneydetail without a suffix
     * belongs to 生美.
     */
    private String moneydetailcp, moneydetailym, moneydetailxh, moneydetail;
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;// 用户操作类
    private User user;
    private LinearLayout consume_target_layout;
    private LinearLayout health_beauty_layout;
    private LinearLayout medical_beauty_layout;
    private LinearLayout project_target_layout;
    private TextView consume_target_money;
    private TextView health_beauty_money;
    private TextView medical_beauty_money;
    private TextView project_target_money;
    private CalendarSpinner select_date;
    /**
     * Memo rows in the order they were added; kept at the same indexes as the adapter so a
     * position from the adapter can remove the matching entry here.
     */
    private List<AddNurseTagEntity> list = new ArrayList<>();
    private PaperButton add_paperButton;
    private WholeListView listView;
    private TextView adviser_name;
    private TextView check_adviser;
    private TextView staff_name;
    private String adviserName;
    /**
     * Id of the person chosen on screen: for the staff role it is preset from the category
     * response, for the consultant role it comes from the person picker.
     */
    private String adviserId;
    CalendarDay calendar = CalendarDay.today();
    /**
     * For the staff role this is the user's own account name; for the consultant role it is
     * replaced by the chosen person's accountName.
     */
    private String staffAccount;
    /**
     * Scratch list of project types offered in the memo type sheet; rebuilt on each tap of the add
     * button.
     */
    private ArrayList<String> project_list = new ArrayList<>();
    /**
     * Stays null until initData succeeds, so a type tapped before then opens the project list with
     * a null category id.
     */
    List<CategroyEntity> categroylist;
    /**
     * The selections last returned by the project list for each type, passed back into it when
     * that type is reopened.
     */
    private List<CategroyEntity> list_xh;
    private List<CategroyEntity> list_cp;
    private List<CategroyEntity> list_ym;
    private List<CategroyEntity> list_sm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_action_plan_project);
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            List<User> users = userDao.queryBuilder().query();
            // With no usable user, or on a database error below, the login screen is shown and
            // setup stops before initview, so no listeners are attached.
            if (users == null || users.size() == 0 || StringUtils.isEmpty(users.get(0).getId())) {
                UIHelper.showLogin(AddOrderSaleLogActivity.this);
                return;
            } else {
                user = users.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            UIHelper.showLogin(AddOrderSaleLogActivity.this);
            return;
        }
        // Extras must be read before any submit, since doAddActionPlan depends on them.
        bundle = getIntent().getExtras();
        initview();
        initData();
    }

    /**
     * Finds views, sets role-specific labels and attaches every listener; it needs user to be set,
     * which onCreate guarantees by returning early otherwise.
     */
    private void initview() {
        btnBack = (Button) findViewById(R.id.btnBack);
        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        btnRight = (TextView) findViewById(R.id.btnRight);
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        textHeadTitle.setText("添加销售日志");
        btnRight.setText("提交");
        select_date = (CalendarSpinner) findViewById(R.id.select_date);
        consume_target_layout = (LinearLayout) findViewById(R.id.consume_target_layout);
        health_beauty_layout = (LinearLayout) findViewById(R.id.health_beauty_layout);
        medical_beauty_layout = (LinearLayout) findViewById(R.id.medical_beauty_layout);
        project_target_layout = (LinearLayout) findViewById(R.id.project_target_layout);
        consume_target_money = (TextView) findViewById(R.id.consume_target_money);
        health_beauty_money = (TextView) findViewById(R.id.health_beauty_money);
        medical_beauty_money = (TextView) findViewById(R.id.medical_beauty_money);
        project_target_money = (TextView) findViewById(R.id.project_target_money);
        listView = (WholeListView) findViewById(R.id.listView);
        adviser_name = (TextView) findViewById(R.id.adviser_name);
        check_adviser = (TextView) findViewById(R.id.check_adviser);
        staff_name = (TextView) findViewById(R.id.staff_name);
        add_paperButton = (PaperButton) findViewById(R.id.add_paperButton);
        add_paperButton.setVisibility(View.VISIBLE);
        // A consultant picks a beautician, so the label and picker text change; any other role is
        // the staff side and submits under its own account name.
        if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
            staff_name.setText("美容师：");
            check_adviser.setText("选择美容师");
        } else {
            staffAccount = user.getAccountname();
        }
        // All four amount fields share one watcher type so the add-memo button colour follows
        // whether any amount is filled.
        textViewAddchange(consume_target_money);
        textViewAddchange(health_beauty_money);
        textViewAddchange(medical_beauty_money);
        textViewAddchange(project_target_money);

        // Each memo row shows its text, type name and type image; tapping its edit text opens the
        // memo screen in update mode.
        adapter = new QuickAdapter<AddNurseTagEntity>(AddOrderSaleLogActivity.this, R.layout.addordersaleloglist_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final AddNurseTagEntity item) {
                helper.setText(R.id.saleMemo, item.getServiceInfo())
                        .setText(R.id.project_name, item.getProjectName());
                helper.setImageResource(R.id.project_image, item.getProjectImage());
                // Alternates white and grey backgrounds by row index, e.g. rows 0 and 2 white, row
                // 1 grey.
                if (helper.getPosition() % 2 == 0) {
                    helper.getView().setBackgroundColor(ContextCompat.getColor(AddOrderSaleLogActivity.this, R.color.white));
                } else {
                    helper.getView().setBackgroundColor(ContextCompat.getColor(AddOrderSaleLogActivity.this, R.color.color_grey_e6));
                }
                helper.setOnClickListener(R.id.update_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("update", "update");
                        bundle.putString("saleMemo", item.getServiceInfo());
                        // The position travels as a string and comes back in the result, where it
                        // is parsed to find the same row in both adapter and list.
                        bundle.putString("position", "" + helper.getPosition());
                        UIHelper.showAddSaleLogRemark(AddOrderSaleLogActivity.this, bundle, REMARK);
                    }
                });

            }
        };
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves at once when nothing has been entered; once any amount is present a
                // confirm dialog guards against losing it.
                if (StringUtils.isEmpty(consume_target_money.getText().toString()) && StringUtils.isEmpty(health_beauty_money.getText().toString())
                        && StringUtils.isEmpty(medical_beauty_money.getText().toString()) && StringUtils.isEmpty(project_target_money.getText().toString())) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddOrderSaleLogActivity.this);
                    builder.setMessage("确认要退出吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date view still showing its placeholder text 時間-style label "时间" means no
                // date was chosen yet; validation then needs at least one amount.
                if ("时间".equals(select_date.getText().toString())) {
                    Toast.makeText(AddOrderSaleLogActivity.this, "请选择时间", Toast.LENGTH_LONG).show();
                } else if (StringUtils.isEmpty(consume_target_money.getText().toString()) && StringUtils.isEmpty(health_beauty_money.getText().toString())
                        && StringUtils.isEmpty(medical_beauty_money.getText().toString()) && StringUtils.isEmpty(project_target_money.getText().toString())) {
                    Toast.makeText(AddOrderSaleLogActivity.this, "请选择项目", Toast.LENGTH_LONG).show();
                } else {

                    // Both roles must have picked the other person before submitting; a role
                    // matching neither check skips this step.
                    if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
                        if (StringUtils.isEmpty(adviser_name.getText().toString())) {
                            Toast.makeText(AddOrderSaleLogActivity.this, "请选择美容师", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (user.getRoleKey().equals(RoleEnum.STAFF.getCode())) {
                        if (StringUtils.isEmpty(adviser_name.getText().toString())) {
                            Toast.makeText(AddOrderSaleLogActivity.this, "请选择顾问", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    doAddActionPlan();
                }


            }
        });
        check_adviser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("store_id", user.getStore_id());
                // The list title follows the picker's current label, which initview set from the
                // role.
                if (check_adviser.getText().toString().equals("选择顾问")) {
                    bundle.putString("staffTitle", "顾问列表");
                } else if ((check_adviser.getText().toString().equals("选择美容师"))) {
                    bundle.putString("staffTitle", "美容师列表");
                }
                // Opened with request code 0; its answer is handled under RESULT_OK in
                // onActivityResult.
                UIHelper.showConsultantStoreSingleList(AddOrderSaleLogActivity.this, 0, bundle);
            }
        });

        // Wrapped in DebounceClick so rapid taps do not stack several date dialogs.
        DebounceClick.onClick(select_date, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date rather than the previously picked one.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        AddOrderSaleLogActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(AddOrderSaleLogActivity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");

            }
        });
        // Each type layout opens the project list with that type's category id, its name, the
        // current amount without the "元" suffix and its previous selection.
        consume_target_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(AddOrderSaleLogActivity.this,REQUESTXMCODE, getCategoryIdByName(categroylist, "消耗"), "消耗", consume_target_money.getText().toString().replace("元",""), list_xh);
            }
        });
        health_beauty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(AddOrderSaleLogActivity.this, REQUESTXMCODE, getCategoryIdByName(categroylist, "生美"), "生美", health_beauty_money.getText().toString().replace("元",""), list_sm);
            }
        });
        medical_beauty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(AddOrderSaleLogActivity.this,REQUESTXMCODE, getCategoryIdByName(categroylist, "医美"), "医美", medical_beauty_money.getText().toString().replace("元",""), list_ym);
            }
        });
        project_target_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(AddOrderSaleLogActivity.this, REQUESTXMCODE, getCategoryIdByName(categroylist, "产品"), "产品", project_target_money.getText().toString().replace("元",""), list_cp);
            }
        });
        add_paperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only runs when some amount is filled; every type with an amount is a candidate
                // for a memo.
                if (!StringUtils.isEmpty(consume_target_money.getText().toString()) || !StringUtils.isEmpty(health_beauty_money.getText().toString())
                        || !StringUtils.isEmpty(medical_beauty_money.getText().toString()) || !StringUtils.isEmpty(project_target_money.getText().toString())) {
                    project_list.clear();
                    if (!StringUtils.isEmpty(consume_target_money.getText().toString())) {
                        project_list.add("消耗");
                    }
                    if (!StringUtils.isEmpty(health_beauty_money.getText().toString())) {
                        project_list.add("生美");
                    }
                    if (!StringUtils.isEmpty(medical_beauty_money.getText().toString())) {
                        project_list.add("医美");
                    }
                    if (!StringUtils.isEmpty(project_target_money.getText().toString())) {
                        project_list.add("产品");
                    }
                    // drop project types that already have a memo
                    if (list!=null&&list.size()>0){
                        for (int i = 0; i < project_list.size(); i++) {
                            for (int j = 0; j < list.size(); j++) {
                                if (project_list.get(i).equals(list.get(j).getProjectName())) {
                                    // Removing shifts later items left, so i is stepped back and
                                    // the inner loop exits to recheck the new item at the same
                                    // index.
                                    project_list.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                    }
                    // If every filled type already has a memo, no sheet is shown and the tap does
                    // nothing.
                    if (project_list!=null&&project_list.size()>0){
                        initMDMidDialog(project_list);
                    }

                }
            }
        });

    }

    /**
     * Requests the project categories; on success the list feeds getCategoryIdByName, and for the
     * staff role the response also presets the adviser.
     */
    private void initData() {
        CategroyEntity categroyEntity = new CategroyEntity();
        categroyEntity.setCatetype(CategroyEnum.PROJECT.code);
        HttpClient.getCateGoryList(categroyEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String successMsg) {
                Log.i("getCateGoryListTAG", "成功返回数据:" + successMsg);
                JSONObject jsonObject = JSON.parseObject(successMsg);
                String status = jsonObject.getString("status");
                // Status "0" means success and "1000" sends the user to login; any other status is
                // only logged.
                if ("0".equals(status)) {
                    JSONObject jsonData = JSON.parseObject(jsonObject.getString("data"));
                    categroylist = JSONArray.parseArray(jsonData.getString("list"), CategroyEntity.class);
                    // The staff role gets its adviser from the server here, so that role does not
                    // need the picker to satisfy the submit check.
                    if (user.getRoleKey().equals(RoleEnum.STAFF.getCode())) {
                        adviser_name.setText(jsonData.getString("adviserName"));
                        adviserName = jsonData.getString("adviserName");
                        adviserId = jsonData.getString("adviserId");
                        Log.e("adviserId--->", "" + adviserId);
                    }
                } else if ("1000".equals(status)) {
                    UIHelper.showLogin(AddOrderSaleLogActivity.this);

                } else {
                    Log.i("getCateGoryListTAG", "获取数据失败:" + successMsg);
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("getCateGoryListTAG", "失败返回数据:" + request.toString());

            }
        }, this);
    }

    //根据name获取categroryId
    private String getCategoryIdByName(List<CategroyEntity> list, String categroryName) {
        // Linear scan returning the id of the first category whose name equals the given name;
        // returns null for a null or empty list or when no name matches.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(categroryName)) {
                    return list.get(i).getId();
                }
            }
        }
        return null;
    }

    /**
     * Shows a single-choice sheet of the given type names; the chosen name is passed to the memo
     * screen without an "update" key, so its result takes the add path in onActivityResult.
     */
    private void initMDMidDialog(final ArrayList<String> list) {
        AndroidActionSheetFragment.build(getSupportFragmentManager())
                .setChoice(AndroidActionSheetFragment.Builder.CHOICE.ITEM)//单选模式
                .setTitle("请选择项目备注类型")
                .setTag("AddOrderSaleLogActivity")//如果有多个AndroidActionSheetFragment可以用这个标记
                .setItems(list.toArray(new String[list.size()])).setOnItemClickListener(new AndroidActionSheetFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("projectName", list.get(position));
                UIHelper.showAddSaleLogRemark(AddOrderSaleLogActivity.this, bundle, REMARK);
            }
        }).show();
    }

    private void textViewAddchange(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks all four fields rather than only the edited one, so any watcher yields
                // the same state: grey with black text when all are empty, red with white text
                // otherwise.
                if (StringUtils.isEmpty(consume_target_money.getText().toString()) && StringUtils.isEmpty(health_beauty_money.getText().toString())
                        && StringUtils.isEmpty(medical_beauty_money.getText().toString()) && StringUtils.isEmpty(project_target_money.getText().toString())) {
                    add_paperButton.setColor(ContextCompat.getColor(AddOrderSaleLogActivity.this, R.color.paper_button_color));
                    add_paperButton.setTextColor(ContextCompat.getColor(AddOrderSaleLogActivity.this, R.color.black));
                } else {
                    add_paperButton.setColor(ContextCompat.getColor(AddOrderSaleLogActivity.this, R.color.color_red2));
                    add_paperButton.setTextColor(ContextCompat.getColor(AddOrderSaleLogActivity.this, R.color.white));
                }
            }
        });
    }

    /**
     * Builds the request entity from the extras, the user, the shared fields filled by child
     * screens and the visible amounts, then posts it.
     */
    private void doAddActionPlan() {
        AddNurseTagEntity addNurseTagEntity = new AddNurseTagEntity();
        addNurseTagEntity.setCustomerId(bundle.getString("customer_id"));
        // Integer.parseInt throws if order_id is missing or not numeric.
        addNurseTagEntity.setOrderId(Integer.parseInt(bundle.getString("order_id")));//订单ID
        addNurseTagEntity.setStaffAccount(staffAccount);
        addNurseTagEntity.setCompanyId(user.getCompany_id());
        addNurseTagEntity.setStoreId(user.getStore_id());
        // The picked date string gets a midnight time appended, e.g. a picked date becomes that
        // date followed by " 00:00:00".
        addNurseTagEntity.setProjectDate(select_date.getText().toString() + " 00:00:00");
        // Staff role: the chosen person is the adviser and the user is the staff member, with
        // createType 0. Consultant role: the user is the adviser and the chosen person the staff
        // member, with createType 1.
        if (user.getRoleKey().equals(RoleEnum.STAFF.getCode())) {
            addNurseTagEntity.setAdviserId(adviserId);
            addNurseTagEntity.setAdviserName(adviser_name.getText().toString());
            addNurseTagEntity.setStaffId(user.getId());
            addNurseTagEntity.setStaffName(user.getUsername());
            addNurseTagEntity.setCreateType(0);
        } else if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
            addNurseTagEntity.setAdviserId(user.getId());
            addNurseTagEntity.setAdviserName(user.getUsername());
            addNurseTagEntity.setStaffName(adviser_name.getText().toString());
            addNurseTagEntity.setStaffId(adviserId);
            addNurseTagEntity.setCreateType(1);
        }
        // Category ids are attached only for types that have a selection; the other types leave
        // the field unset.
        if (!StringUtils.isEmpty(projectIds)) {
            addNurseTagEntity.setSmCategoryids(projectIds);//生美Ids
        }
        if (!StringUtils.isEmpty(projectidcp)) {
            addNurseTagEntity.setCpCategoryids(projectidcp);
        }
        if (!StringUtils.isEmpty(projectidxh)) {
            addNurseTagEntity.setXhCategoryids(projectidxh);
        }
        if (!StringUtils.isEmpty(projectidym)) {
            addNurseTagEntity.setYmCategoryids(projectidym);
        }
        // Amounts drop the "元" suffix, e.g. "150.50元" becomes "150.50"; an empty field is sent as
        // "0".
        if (!StringUtils.isEmpty(health_beauty_money.getText().toString())) {
            addNurseTagEntity.setSmAmount(health_beauty_money.getText().toString().trim().replace("元", ""));
        } else {
            addNurseTagEntity.setSmAmount("0");
        }
        if (!StringUtils.isEmpty(consume_target_money.getText().toString())) {
            addNurseTagEntity.setXhAmount(consume_target_money.getText().toString().replace("元", ""));
        } else {
            addNurseTagEntity.setXhAmount("0");
        }
        if (!StringUtils.isEmpty(medical_beauty_money.getText().toString())) {
            addNurseTagEntity.setYmAmount(medical_beauty_money.getText().toString().replace("元", ""));
        } else {
            addNurseTagEntity.setYmAmount("0");
        }
        if (!StringUtils.isEmpty(project_target_money.getText().toString())) {
            addNurseTagEntity.setCpAmount(project_target_money.getText().toString().replace("元", ""));
        } else {
            addNurseTagEntity.setCpAmount("0");
        }
        // Breakdowns and memos below are set only when non-empty, so unused types send nothing for
        // them.
        if (!StringUtils.isEmpty(moneydetailym)) {
            addNurseTagEntity.setMoneydetailym(moneydetailym);
        }
        if (!StringUtils.isEmpty(moneydetailcp)) {
            addNurseTagEntity.setMoneydetailcp(moneydetailcp);
        }
        if (!StringUtils.isEmpty(moneydetailxh)) {
            addNurseTagEntity.setMoneydetailxh(moneydetailxh);
        }
        if (!StringUtils.isEmpty(moneydetail)) {
            addNurseTagEntity.setMoneydetail(moneydetail);
        }
        if (!StringUtils.isEmpty(smSaleMemo)) {
            addNurseTagEntity.setSmSaleMemo(smSaleMemo);
        }
        if (!StringUtils.isEmpty(ymSaleMemo)) {
            addNurseTagEntity.setYmSaleMemo(ymSaleMemo);
        }
        if (!StringUtils.isEmpty(xhSaleMemo)) {
            addNurseTagEntity.setXhSaleMemo(xhSaleMemo);
        }
        if (!StringUtils.isEmpty(cpSaleMemo)) {
            addNurseTagEntity.setCpSaleMemo(cpSaleMemo);
        }
        Log.e("param-->", addNurseTagEntity.toString());
        if (!StringUtils.isEmpty(addNurseTagEntity.getOrderId() + "")) {
            // Posts the entity; the handler reports the outcome on this activity.
            HttpClient.AddOrderSaleLog(addNurseTagEntity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String successMsg) {
                    Log.i("addActionPlanTAG", "成功返回数据:" + successMsg);
                    JSONObject jsonObject = JSON.parseObject(successMsg);
                    String status = jsonObject.getString("status");
                    // On success the screen closes. Other statuses show the server's msg, and
                    // a network failure shows a toast.
                    if ("0".equals(status)) {
                        Toast.makeText(AddOrderSaleLogActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else if ("1000".equals(status)) {
                        UIHelper.showLogin(AddOrderSaleLogActivity.this);
                    } else {
                        // The server's own msg text is shown for any status other than success or
                        // re-login.
                        Toast.makeText(AddOrderSaleLogActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                        Log.i("addActionPlanTAG", "获取数据失败:" + successMsg);
                    }


                }

                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("addActionPlanTAG", "失败返回数据:" + request.toString());
                    Toast.makeText(AddOrderSaleLogActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }, this);
        } else {
            Toast.makeText(AddOrderSaleLogActivity.this, "缺少请求参数[orderId]", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Branches by resultCode, not requestCode, so each child screen must finish with the matching
     * code: RESULT_OK from the person picker, 1 from the project list and 2 from the memo screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    final Bundle item = data.getExtras();
                    // The picked person's name becomes the shown name that the submit check and
                    // doAddActionPlan read.
                    adviser_name.setText(item.getString("username"));
                    adviserId = item.getString("adviser_id");
                    // Only the consultant role takes the picked person's account, since for the
                    // staff role staffAccount is the user's own.
                    if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
                        staffAccount = item.getString("accountName");
                    }
                }
                break;
            case REQUESTXMCODE:
                if (data != null) {
                    Bundle b = data.getExtras();
                    // The returned "name" decides which type's fields are updated; "moneys" must
                    // parse as a number or Double.parseDouble throws.
                    money = b.getString("moneys");
                    if (b.getString("name").equals("消耗")) {
                        list_xh = (List<CategroyEntity>) b.getSerializable("list");
                        projectidxh = b.getString("projectIds");
                        // A zero amount is shown as "0.00元", e.g. "0" or "0.0" both become
                        // "0.00元", while "150.5" is shown as "150.5元".
                        if (Double.parseDouble(money)==0) {
                            consume_target_money.setText("0.00" + "元");
                        } else {
                            consume_target_money.setText(money + "元");
                        }
                        moneydetailxh = b.getString("moneydetails");
                    } else if (b.getString("name").equals("生美")) {
                        list_sm = (List<CategroyEntity>) b.getSerializable("list");
                        if (Double.parseDouble(money)==0) {
                            health_beauty_money.setText("0.00" + "元");
                        } else {
                            health_beauty_money.setText(money + "元");
                        }
                        projectIds = b.getString("projectIds");
                        moneydetail = b.getString("moneydetails");
                    } else if (b.getString("name").equals("医美")) {
                        list_ym = (List<CategroyEntity>) b.getSerializable("list");
                        moneydetailym = b.getString("moneydetails");
                        if (Double.parseDouble(money)==0) {
                            medical_beauty_money.setText("0.00" + "元");
                        } else {
                            medical_beauty_money.setText(money + "元");
                        }
                        projectidym = b.getString("projectIds");
                    } else if (b.getString("name").equals("产品")) {
                        list_cp = (List<CategroyEntity>) b.getSerializable("list");
                        moneydetailcp = b.getString("moneydetails");
                        if (Double.parseDouble(money)==0) {
                            project_target_money.setText("0.00" + "元");
                        } else {
                            project_target_money.setText(money + "元");
                        }
                        projectidcp = b.getString("projectIds");

                    }
                }
                break;
            case REMARK:
                if (data != null) {
                    Bundle b = data.getExtras();
                    // An "update" key marks a result for an existing row; without it the result
                    // adds a new memo row.
                    if (!StringUtils.isEmpty(b.getString("update"))) {
                        if (adapter != null && !StringUtils.isEmpty(b.getString("type"))) {
                            // Looks up the row by the position sent out earlier and stores its
                            // type code as projectId, so the memo field step below can find the
                            // right type.
                            AddNurseTagEntity item = adapter.getItem(Integer.parseInt(b.getString("position")));
                            // the row's type decides which per-type memo field below is changed
                            b.putString("projectId", ProjectNameEnum.getCodeByMsg(item.getProjectName()));
                            // Deleting removes the row from adapter and list at the same index and
                            // blanks saleMemo, which clears that type's memo field below.
                            if (b.getString("type").equals("delete")) {
                                adapter.remove(Integer.parseInt(b.getString("position")));
                                list.remove(Integer.parseInt(b.getString("position")));
                                b.putString("saleMemo", null);
                            } else {
                                item.setServiceInfo(b.getString("saleMemo"));
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // Rebuilds the adapter from the whole list after appending, so list and
                        // adapter stay in the same order.
                        adapter.clear();
                        listView.setVisibility(View.VISIBLE);
                        AddNurseTagEntity addNurseTagEntity = new AddNurseTagEntity();
                        addNurseTagEntity.setServiceInfo(b.getString("saleMemo"));
                        // The type code from the sheet picks both the row image and the row name
                        // shown.
                        addNurseTagEntity.setProjectImage(ProjectImageEnum.getMsgByCode(b.getString("projectId")));
                        addNurseTagEntity.setProjectName(ProjectNameEnum.getMsgByCode(b.getString("projectId")));
                        Log.e("nurseTag------>", addNurseTagEntity.getServiceInfo() + "/n" + addNurseTagEntity.getProjectName());
                        list.add(addNurseTagEntity);
                        adapter.addAll(list);
                        listView.setAdapter(adapter);
                    }
                    // Only the per-type memo fields are sent on submit. The projectId code
                    // decides which of the four fields receives this memo (new, edited or
                    // deleted); a code matching none of them still adds a row but sends nothing.
                    if (b.getString("projectId").equals(ProjectNameEnum.SHENGMEI.getCode())) {
                        smSaleMemo = b.getString("saleMemo");
                    }
                    if (b.getString("projectId").equals(ProjectNameEnum.YIMEI.getCode())) {
                        ymSaleMemo = b.getString("saleMemo");
                    }
                    if (b.getString("projectId").equals(ProjectNameEnum.XIAOHAO.getCode())) {
                        xhSaleMemo = b.getString("saleMemo");
                    }
                    if (b.getString("projectId").equals(ProjectNameEnum.CHANPIN.getCode())) {
                        cpSaleMemo = b.getString("saleMemo");
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String date) {
        // The date string from the picker is shown as is; submit later appends the time part to
        // it.
        select_date.setText(date);
    }


}
