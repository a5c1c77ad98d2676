/*
 * Lets the user pick one of several accounts and log in as it. The account list arrives in the
 * launching intent, and addView builds one clickable row per entry. A click either logs in
 * directly or, when the "loginout" extra is not "login", first detaches this device's push ID from
 * that account. A successful login builds a User from the response and, when the server asks,
 * shows the popSecrecy text in a dialog that must be confirmed before saveUserEntity stores the
 * user, registers push tags and opens the home screen. Each row is disabled while its request runs
 * and is re-enabled when the response arrives.
 */
package com.valdatro.xibao.module.news.accountActivity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.GlobalApplication;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.common.view.dialog.MyDialog;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.config.AppConfig;
import com.valdatro.xibao.module.CommonStaticUtil;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.jpush.JpushUtil;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectAccountActivity extends SwipeBackActivity {
    /**
     * Accounts to offer, read from the "list" extra. It is null when the intent has no extras, and
     * then no rows are built.
     */
    private List<UserParam> list;
    /**
     * Most recent User built from a successful login response.
     */
    private User user;
    /**
     * Helper and DAO for the "xibao" database at version 1. saveUserEntity fetches both again if
     * the helper has been closed.
     */
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    private GlobalApplication mApplication = null;
    /**
     * Dialog that shows the popSecrecy text. It is kept in a field so postPopSecrecy can dismiss
     * it after the server accepts.
     */
    private MyDialog builder;
    /**
     * Intent extras, kept so row clicks can read the "loginout" extra later. Rows exist only when
     * this is non-null, because list is read from it.
     */
    Bundle bundle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.layout)
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account);
        // Binding must follow setContentView, because the ids are looked up in the inflated
        // layout. initView and addView run after it because both write into bound views.
        ButterKnife.bind(this);
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        dbHelper.createTable(User.class);
        try {
            userDao = dbHelper.getDao(User.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mApplication = GlobalApplication.getInstance();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            list = (List<UserParam>) bundle.getSerializable("list");
        }
        initView();
        addView();
    }

    /**
     * TargetApi marks the JELLY_BEAN minimum because View.setBackground needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addView() {
        if (list != null && list.size() > 0) {
            // Each entry becomes a padded row with a bottom margin, holding its label on the left
            // and an arrow on the right, both vertically centred.
            for (final UserParam param : list) {
                final RelativeLayout relativelayout = new RelativeLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                relativelayout.setBackground(ContextCompat.getDrawable(this, R.drawable.textview_drawable));
                relativelayout.setPadding((int) getResources().getDimension(R.dimen.space_10), (int) getResources().getDimension(R.dimen.space_10), (int) getResources().getDimension(R.dimen.space_10), (int) getResources().getDimension(R.dimen.space_10));
                params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.space_18));
                relativelayout.setLayoutParams(params);
                final TextView textView = new TextView(this);
                RelativeLayout.LayoutParams text_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                text_param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                text_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The label joins three fields with " , ". For example, account acc1, user name1
                // and role role1 give "acc1 , name1 , role1".
                textView.setText(param.getAccountname() + " , " + param.getUsername() + " , " + param.getRoleName());
                textView.setLayoutParams(text_param);
                relativelayout.addView(textView);
                final ImageView imageView = new ImageView(this);
                RelativeLayout.LayoutParams image_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                image_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                image_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView.setImageResource(R.drawable.icon_enter_arrow);
                imageView.setLayoutParams(image_param);
                relativelayout.addView(imageView);
                layout.addView(relativelayout);
                relativelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The row is disabled first so repeated taps cannot start a second
                        // request. The response callbacks re-enable it.
                        v.setEnabled(false);
                        // An empty or missing "loginout" sends nothing. The value "login" logs in
                        // at once. Any other value first unregisters the device's push ID, and
                        // login follows only if that returns status "0".
                        if (!StringUtils.isEmpty(bundle.getString("loginout"))) {
                            if (bundle.getString("loginout").equals("login")) {
                                login_account(param.getAccountname(), v);
                            } else {
                                unPostRegistrationID(param.getAccountname(), v);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the server to detach this device's push registration from accountName. Status "0" stops
     * JPush, clears its notifications, logs into accountName and posts message 1003 to the shared
     * handler. Status "1000" shows the server's msg. Any other status or a network failure only
     * re-enables the row.
     */
    public void unPostRegistrationID(final String accountName, final View v) {
        UserParam param = new UserParam();
        param.setAccountname(accountName);
        HttpClient.unpostJpushSetregistrationId(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("注销设备号TAG", "成功返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                if ("0".equals(object.getString("status"))) {
                    v.setEnabled(true);
                    JPushInterface.stopPush(SelectAccountActivity.this);
                    JpushUtil.clearAllNotifications(SelectAccountActivity.this);
                    login_account(accountName, v);
                    CommonStaticUtil.mHandler.sendMessage(CommonStaticUtil.mHandler.obtainMessage(1003, null));
                } else if ("1".equals(object.getString("status"))) {
                    v.setEnabled(true);
                } else if ("1000".equals(object.getString("status"))) {
                    v.setEnabled(true);
                    Toast.makeText(SelectAccountActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    v.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                v.setEnabled(true);
            }

        }, this);
    }

    /**
     * Logs in by account name alone, sending the app version and phone type. Status "0" parses
     * data and its nested company object into a new User and stores isLoginByMobile in shared
     * preferences. Any other status shows the server's msg, and a network failure shows a fixed
     * message.
     */
    private void login_account(final String account_name, final View v) {
        UserParam param = new UserParam();
        param.setAccountname(account_name);
        param.setVersionName("2.1.1");
        param.setVersionNumber("13");
        param.setPhoneType("android");
        HttpClient.postLoginOnlyByAccount(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("登录TAG", "成功返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                if ("0".equals(object.getString("status"))) {
                    JSONObject data = JSON.parseObject(object.getString("data"));
                    JSONObject company = JSON.parseObject(data.getString("company"));
                    user = new User();
                    user.setId(data.getString("id"));
                    user.setUsername(data.getString("username"));
                    user.setAccountname(data.getString("accountname"));
                    user.setSex(data.getString("sex"));
                    user.setStore_name(data.getString("store_name"));
                    user.setStore_id(data.getString("store_id"));
                    user.setRoleKey(data.getString("roleKey"));
                    user.setAvatar(data.getString("avatarApp"));
                    user.setMobile(data.getString("mobile"));
                    user.setCompany_id(data.getString("company_id"));
                    user.setLogo(company.getString("logo"));
                    SharedPreferencesUtils.getInstance().putString("isLoginByMobile", data.getString("isLoginByMobile"));
                    // When isPopSecrecy is "0", the user is saved only after the dialog's confirm
                    // succeeds. Any other value saves at once.
                    if (data.getString("isPopSecrecy").equals("0")) {
                        showDialog(user, data.getString("popSecrecy"));
                    } else {
                        saveUserEntity(user);
                    }
                    v.setEnabled(true);
                } else {
                    v.setEnabled(true);
                    Log.i("登录TAG", "登录失败返回数据:" + body);
                    Toast.makeText(SelectAccountActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                v.setEnabled(true);
                Toast.makeText(SelectAccountActivity.this, "服务器维护中", Toast.LENGTH_LONG).show();
                Log.i("登录TAG", "失败返回数据:" + request.toString());
            }
        }, this);
    }

    /**
     * Sends the JPush registration ID for accountName to the server. The response is only logged,
     * and failures are ignored.
     */
    public void postRegistrationID(final String registrationId, final String accountName) {
        UserParam param = new UserParam();
        param.setRegistrationId(registrationId);
        param.setAccountname(accountName);
        HttpClient.postJpushSetregistrationId(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("更新设备号TAG", "成功返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                if ("0".equals(object.getString("status"))) {
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        }, this);
    }

    /**
     * Stores the user, re-registers push and opens the home screen, closing this one. All User
     * rows are deleted before the insert, so the table keeps only the user just logged in.
     */
    private void saveUserEntity(User user) {
        try {
            // If the helper was closed since onCreate, a fresh instance and DAO are fetched before
            // the delete and insert.
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
                userDao = dbHelper.getDao(User.class);
            }
            userDao.deleteBuilder().delete();
            userDao.create(user);
        } catch (SQLException e) {
            // A database error is only printed. The push and navigation steps below still run.
            e.printStackTrace();
        }
        // Push is resumed before the ID is read, since unPostRegistrationID may have stopped it.
        // The ID is posted only when both it and the account name are non-empty.
        JPushInterface.resumePush(this);
        String rid = JPushInterface.getRegistrationID(this);
        Log.e("rid----11-->", rid);
        if (!StringUtils.isEmpty(user.getAccountname()) && !StringUtils.isEmpty(rid)) {
            postRegistrationID(rid, user.getAccountname());
        }
        // Push tags for the user's company, store and role
        Set<String> list = new HashSet<>();
        // Example: company_id "5", roleKey "k" and store_id "9" give {"5companyk", "5company",
        // "9store", "9storek", "k"} for most roles. For boss and area manager, "0store" and
        // "0storek" replace the two store tags. Using a Set makes duplicate tags collapse.
        list.add(user.getCompany_id() + "company" + user.getRoleKey());
        list.add(user.getCompany_id() + "company");
        if (user.getRoleKey().equals(RoleEnum.BOSS.getCode()) || user.getRoleKey().equals(RoleEnum.AREAMANAGER.getCode())) {
            list.add("0" + "store" + user.getRoleKey());
            list.add("0" + "store");
        } else {
            list.add(user.getStore_id() + "store");
            list.add(user.getStore_id() + "store" + user.getRoleKey());
        }
        list.add(user.getRoleKey());
        // The tag set travels as the obj of message 1002 on the shared handler.
        CommonStaticUtil.mHandler.sendMessage(CommonStaticUtil.mHandler.obtainMessage(1002, list));
        UIHelper.showHome(this);
        GlobalApplication.select_login = true;
        finish();
    }

    /**
     * Shows popSecrecy as HTML in a scrollable dialog. It cannot be cancelled, so the only way on
     * is the confirm button, which posts the acceptance for user.
     */
    public void showDialog(final User user, String popSecrecy) {
        View view = getLayoutInflater().inflate(R.layout.usersecrecy_dialog, null);
        final PaperButton button_sure = (PaperButton) view.findViewById(R.id.button_sure);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(Html.fromHtml(popSecrecy));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Size is screen width minus 50 by half the screen height. For example, a 1080 by 1920
        // screen gives a 1030 by 960 dialog.
        builder = new MyDialog(this, AppConfig.SCREEN_WIDTH - 50, AppConfig.SCREEN_HEIGHT / 2, view, R.style.dialog);
        builder.setCancelable(false);
        button_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                postPopSecrecy(user);
            }
        });
        builder.show();
    }

    /**
     * Reports the acceptance using the user's id as an int, so the id must be a decimal integer or
     * parseInt throws. Status "0" saves the user and dismisses the dialog. Statuses "1" and "1000"
     * and network failures show a toast. In every case but "0" the dialog stays open for another
     * try.
     */
    private void postPopSecrecy(final User user) {
        UserParam param = new UserParam();
        if (!StringUtils.isEmpty(user.getId())) {
            param.setId(Integer.parseInt(user.getId()));
            HttpClient.postPopSecrecy(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    Log.i("保密协议TAG", "成功返回数据:" + body);
                    JSONObject object = JSON.parseObject(body);
                    if ("0".equals(object.getString("status"))) {
                        saveUserEntity(user);
                        builder.dismiss();
                    } else if ("1".equals(object.getString("status"))) {
                        Toast.makeText(SelectAccountActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    } else if ("1000".equals(object.getString("status"))) {
                        Toast.makeText(SelectAccountActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("保密协议TAG", "失败返回数据:" + request);
                    Toast.makeText(SelectAccountActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }, this);
        } else {
            Toast.makeText(this, "缺少用户请求id", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("请选择账号登陆");
    }

    /**
     * The back button closes the screen without logging in.
     */
    @OnClick({R.id.btnBack})
    public void onClick() {
        finish();
    }
}
