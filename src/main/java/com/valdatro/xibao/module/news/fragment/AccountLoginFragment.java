/*
 * Runs the account-and-password login screen. onCreate opens the local user database, onCreateView
 * binds the views, and each onResume reloads the remembered accounts from preferences and builds
 * the account picker popup once the layout is measured. Pressing the login button posts the hashed
 * password. A successful reply is turned into a User and routed to home, a confidentiality dialog,
 * password change or phone binding, depending on the flags in the reply. Two pieces of state are
 * shared across callbacks: list_account is read by the popup and pruned when an account is
 * deleted, and builder holds the dialog that postPopSecrecy dismisses.
 */
package com.valdatro.xibao.module.news.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.valdatro.xibao.common.view.dialog.TitlePopup;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.config.AppConfig;
import com.valdatro.xibao.module.CommonStaticUtil;
import com.valdatro.xibao.module.entity.MobileTypeEnum;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.security.SHA1;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户使用账号登录的方式
 */
public class AccountLoginFragment extends Fragment {
    /**
     * The generated binder sets these fields. They hold views only between onCreateView and
     * onDestroyView.
     */
    @Bind(R.id.account_name)
    EditText accountName;
    @Bind(R.id.login_delete)
    ImageView loginDelete;
    @Bind(R.id.layout_show_account)
    RelativeLayout layoutShowAccount;
    @Bind(R.id.passwd)
    EditText passwd;
    @Bind(R.id.btnSure)
    PaperButton btnSure;
    @Bind(R.id.find_password)
    TextView findPassword;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.sure_cb)
    CheckBox sureCb;

    /**
     * Set in onCreate. If getDao throws there, userDao stays null, because the exception is only
     * printed.
     */
    private DatabaseHelper dbHelper;
    private User user;
    private Dao<User, String> userDao;
    /**
     * Remembered accounts decoded in initView. The list is null until the preference has a
     * non-empty value, and the popup and onDeleteAccount share it.
     */
    private List<UserParam>  list_account;
    /**
     * Created on the first pre-draw after each onResume, so it is null until the layout has been
     * measured.
     */
    private TitlePopup titlePopup;
    private UserParam param;
    private GlobalApplication mApplication = null;
    private String isLoginByMoblie="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // saveUserEntity uses the same name and version to reopen the helper if it has been
        // closed.
        dbHelper = DatabaseHelper.gainInstance(getActivity(), "xibao", 1);
        dbHelper.createTable(User.class);
        try {
            userDao = dbHelper.getDao(User.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mApplication = GlobalApplication.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accountlogin_fragment, container, false);
        // Binding must come before initEvent, which attaches a watcher to accountName.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from another screen reloads the saved
        // list, refills both fields and registers a fresh pre-draw listener.
        initView();
    }

    private void initEvent() {
        accountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the account field holds text. Typing "a" shows
                // it and clearing the field hides it again.
                if (!"".equals(s.toString())) {
                    loginDelete.setVisibility(View.VISIBLE);
                } else {
                    loginDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView() {
        // The preference holds a serialized List<UserParam>, written by saveAccountNameAndPasswd
        // and by onDeleteAccount.
        String date = SharedPreferencesUtils.getInstance().getString("save_accountName", null);
        boolean flag = false;
        if (!StringUtils.isEmpty(date)) {
            flag = true;
        }
        if (flag) {
            try {
                list_account = SharedPreferencesUtils.String2SceneList(date);
                Log.e("listSize---->",list_account.size()+"");
                if (null != list_account && list_account.size() > 0) {
                    // The first entry is the most recent login, because saveAccountNameAndPasswd
                    // always inserts at index 0.
                    accountName.setText(list_account.get(0).getAccountname());
                    passwd.setText(list_account.get(0).getPassword());
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The layout's measured width exists only after the layout pass, so the popup is built in
        // a pre-draw callback, not right away.
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the popup get built once per registration.
                // Returning true lets the frame draw.
                layout.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = layout.getMeasuredHeight();
                int width = layout.getMeasuredWidth();
                // The popup is exactly as wide as the form layout and tall enough for its
                // contents.
                titlePopup = new TitlePopup(getActivity(), width, ViewGroup.LayoutParams.WRAP_CONTENT);
                titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(String accountnName, String passwd, int position) {
                        accountName.setText(accountnName);
                        AccountLoginFragment.this.passwd.setText(passwd);
                    }

                    @Override
                    public void onDeleteAccount(UserParam userParam) {

                        // List.remove matches the entry by equals. The remaining entries are
                        // copied into a new list, which is then serialized.
                        list_account.remove(userParam);
                        List<UserParam> list=new ArrayList<>();
                        list.addAll(list_account);
                        try {
                            // Rewriting the preference means the next initView will not bring back
                            // the deleted account.
                            String  list_string= SharedPreferencesUtils.SceneList2String(list);
                            SharedPreferencesUtils.getInstance().putString("save_accountName",list_string);
                        } catch (StreamCorruptedException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                });

                return true;
            }
        });
    }

    private void postLogin() {
        if (validForm()) {
            // The button stays disabled until a reply arrives. It is enabled again on success, on
            // a non-zero status and on transport failure.
            btnSure.setClickable(false);
            param = new UserParam();
            param.setAccountname(accountName.getText().toString());
            // The same fixed version and phone type are sent with every login.
            param.setVersionName("2.1.1");
            param.setVersionNumber("13");
            param.setPhoneType("android");
            // The request carries the SHA1 hash of the password, not the typed text.
            param.setPassword(SHA1.encrypt(passwd.getText().toString()));
            HttpClient.postLogin(param, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String body) {
                    Log.i("登录TAG", "成功返回数据:" + body);
                    JSONObject dataJson = JSON.parseObject(body);
                    // Status "0" means the login was accepted. Any other status shows the server's
                    // msg and lets the user retry.
                    if ("0".equals(dataJson.getString("status"))) {
                        JSONObject subJson = JSON.parseObject(dataJson.getString("data"));
                        // The logo is read from the nested company object, not from data itself.
                        JSONObject jsonObject = JSON.parseObject(subJson.getString("company"));
                        user = new User();
                        user.setId(subJson.getString("id"));
                        user.setUsername(subJson.getString("username"));
                        user.setAccountname(subJson.getString("accountname"));
                        user.setSex(subJson.getString("sex"));
                        user.setStore_name(subJson.getString("store_name"));
                        user.setStore_id(subJson.getString("store_id"));
                        user.setRoleKey(subJson.getString("roleKey"));
                        user.setAvatar(subJson.getString("avatarApp"));
                        user.setMobile(subJson.getString("mobile"));
                        user.setCompany_id(subJson.getString("company_id"));
                        user.setLogo(jsonObject.getString("logo"));
                        SharedPreferencesUtils.getInstance().putString("isLoginByMobile",subJson.getString("isLoginByMobile"));
                        btnSure.setClickable(true);
                        // The branches are checked in order: experience account, then isPopSecrecy
                        // equal to "0", then everything else. For example, with isPopSecrecy "0",
                        // an empty popSecrecy and a typed password of 123456, the modify-password
                        // screen opens and the user is not saved on this path.
                        if (CommonStaticUtil.isExperienceAccountName(subJson.getString("accountname"))) { //体验账号
                            saveUserEntity(user);
                            if (sureCb.isChecked()) {
                                saveAccountNameAndPasswd();
                            }
                            UIHelper.showHome(getActivity());
                            GlobalApplication.select_login = true;
                            getActivity().finish();
                        } else if (subJson.getString("isPopSecrecy").equals("0")) {//登录成功之后返回的标识为0时。弹出框显示
                            // When there is agreement text, saving the user waits until
                            // postPopSecrecy succeeds after the dialog is confirmed.
                            if (!StringUtils.isEmpty(subJson.getString("popSecrecy"))) {
                                showDialog(user, subJson.getString("isBinding"), subJson.getString("popSecrecy"));
                            } else if (passwd.getText().toString().equals("123456")) { //使用初始密码时跳转到修改密码界面
                                Bundle bundle = new Bundle();
                                bundle.putString("account_name", subJson.getString("accountname"));
                                bundle.putString("tag", "login_123456");
                                UIHelper.showModifyPwd(getActivity(), bundle);
                            } else {
                                saveUserEntity(user);
                                if (sureCb.isChecked()) {
                                    saveAccountNameAndPasswd();
                                }
                                UIHelper.showHome(getActivity());
                                GlobalApplication.select_login = true;
                                getActivity().finish();
                            }

                        } else {
                            // Here the user is saved before routing, because isBindingofMobile may
                            // finish the activity.
                            saveUserEntity(user);
                            isBindingofMobile(subJson.getString("isBinding"), user.getAccountname());
                            if (sureCb.isChecked()) {
                                saveAccountNameAndPasswd();
                            }
                        }

                    } else {
                        Log.i("登录TAG", "登录失败返回数据:" + body);
                        Toast.makeText(getActivity(), dataJson.getString("msg"),
                                Toast.LENGTH_LONG).show();
                        btnSure.setClickable(true);
                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // Any transport failure shows the same maintenance toast, whatever the cause.
                    Toast.makeText(getActivity(), "服务器维护中",
                            Toast.LENGTH_LONG).show();
                    Log.i("登录TAG", "失败返回数据:" + request.toString());
                    btnSure.setClickable(true);
                }
            }, getActivity());
        }
    }

    /**
     * Reports the push registration id for an account. Status "1" or "1000" shows a toast, other
     * non-zero statuses are ignored, and transport failures are silent.
     */
    public void postRegistrationID(final String registrationID, final String accountname) {
        UserParam params = new UserParam();
        params.setRegistrationId(registrationID);
        params.setAccountname(accountname);
        HttpClient.postJpushSetregistrationId(params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String body) {
                Log.i("更新设备号TAG", "成功返回数据:" + body);
                JSONObject dataJson = JSON.parseObject(body);
                if (!"0".equals(dataJson.getString("status"))) {
                    if ("1".equals(dataJson.getString("status"))) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    } else if ("1000".equals(dataJson.getString("status"))) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
            @Override
            public void onFailure(Request request, IOException e) {
            }
        }, getActivity());
    }

    /**
     * 提交用户是否同意保密协议
     */
    private void postPopSecrecy(final User user, final String isBinding) {
        UserParam params = new UserParam();

        // A non-numeric id makes Integer.parseInt throw NumberFormatException before any request
        // is sent.
        if (!StringUtils.isEmpty(user.getId())) {
            params.setId(Integer.parseInt(user.getId()));
            HttpClient.postPopSecrecy(params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    Log.i("保密协议TAG", "成功返回数据:" + body);
                    JSONObject dataJson = JSON.parseObject(body);
                    // Acceptance follows the same save-then-route path as a normal login. It
                    // relies on showDialog having set builder.
                    if ("0".equals(dataJson.getString("status"))) {
                        if (sureCb.isChecked()) {
                            saveAccountNameAndPasswd();
                        }

                        saveUserEntity(user);
                        isBindingofMobile(isBinding, user.getAccountname());
                        builder.dismiss();
                    } else if ("1".equals(dataJson.getString("status"))) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    } else if ("1000".equals(dataJson.getString("status"))) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT)
                                .show();
                    }

                }
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("保密协议TAG", "失败返回数据:" + request);
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                }
            }, getActivity());

        } else {
            Toast.makeText(getActivity(), "缺少用户请求id", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The account is checked before the password, so at most one toast appears, and the form
     * counts as valid only when both fields are non-empty.
     */
    private boolean validForm() {
        boolean flag = false;
        if (StringUtils.isEmpty(accountName.getText().toString())) {
            Toast.makeText(getActivity(), "请输入用账号", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEmpty(passwd.getText().toString())) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_LONG).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 保存用户信息到本地数据库
     *
     */
    private void saveUserEntity(User users) {
        // If the helper has been closed, it and its DAO are fetched again before use.
        try {
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(getActivity(), "xibao", 1);
                userDao = dbHelper.getDao(User.class);
            }
            // Deleting every row before the insert leaves the table holding only the latest
            // logged-in user.
            userDao.deleteBuilder().delete();
            userDao.create(users);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 设置极光推送
        JPushInterface.resumePush(getActivity());
        String rid = JPushInterface.getRegistrationID(getActivity());
        Set<String> list = new HashSet<>();
        // Tags are built from the user's fields. With company_id 7, roleKey R and store_id 3 for
        // another role, the set is {7companyR, 7company, 3store, 3storeR, R}. For BOSS or
        // AREAMANAGER, 0store and 0storeR replace the store tags.
        list.add(users.getCompany_id() + "company" + users.getRoleKey());
        list.add(users.getCompany_id() + "company");
        if (users.getRoleKey().equals(RoleEnum.BOSS.getCode()) || users.getRoleKey().equals(RoleEnum
                .AREAMANAGER.getCode())) {
            list.add("0store" + users.getRoleKey());
            list.add("0store");
        } else {
            list.add(users.getStore_id() + "store");
            list.add(users.getStore_id() + "store" + users.getRoleKey());
        }
        list.add(users.getRoleKey());
        // 通过Handler设置推送标签
        CommonStaticUtil.mHandler.sendMessage(CommonStaticUtil.mHandler.obtainMessage(
                1002, list));

        Log.e("rid----11-->", rid);
        // The id is reported only when both the account name and the registration id are
        // non-empty.
        if (!StringUtils.isEmpty(users.getAccountname()) && !StringUtils.isEmpty(rid)) {
            postRegistrationID(rid, users.getAccountname());
        }
    }

    /**
     * 保存用户名和用户密码
     */
    private void saveAccountNameAndPasswd() {
        // Keeps the remembered accounts newest first, with one entry per account name. For
        // example, [A,B,C,D,E] plus a login as F drops E and gives [F,A,B,C,D]. [A,B,C] plus a
        // login as B moves B to the front and gives [B,A,C].
        String date = SharedPreferencesUtils.getInstance().getString("save_accountName", null);
        try {
            List<UserParam> list =null;
        if(!StringUtils.isEmpty(date)){
            list=  SharedPreferencesUtils.String2SceneList(date);
            // The entry at index 4 is dropped only when the list has exactly five entries, before
            // the new entry is added.
            if(list.size() == 5){ // 本地保存前四个
                list.remove(4);
            }
        }else{
            list=new ArrayList<>();
        }
        UserParam user = new UserParam();
        user.setAccountname(accountName.getText().toString());
        // The entry stores the password exactly as typed, which is why initView can put it back
        // into the field.
        user.setPassword(passwd.getText().toString());
            // Only the first entry with the same account name is removed, so the re-added entry
            // takes its place at the front.
            for(int i=0;i<list.size();i++){
                if(list.get(i).getAccountname().equals(user.getAccountname())){
                    list.remove(i);
                    break;
                }
            }
        list.add(0, user);
        String  list_string= SharedPreferencesUtils.SceneList2String(list);
        SharedPreferencesUtils.getInstance().putString("save_accountName",list_string);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * A value of "0" sends the user home, or to the password change screen when the typed password
     * is 123456. Any other value opens phone binding and passes along the change-password tag when
     * it applies.
     */
    private void isBindingofMobile(String isBinding, String accountName) {
        if (isBinding.equals("0")) {
            if (passwd.getText().toString().equals("123456")) { //使用初始密码时跳转到修改密码界面
                Bundle bundle = new Bundle();
                bundle.putString("account_name", accountName);
                bundle.putString("tag", "login_123456");
                UIHelper.showModifyPwd(getActivity(), bundle);
            } else {
                UIHelper.showHome(getActivity());
                GlobalApplication.select_login = true;
                getActivity().finish();
            }
        } else { //跳转到绑定号码界面
            Bundle bundle = new Bundle();
            bundle.putString("account_name", accountName);
            bundle.putString("type", MobileTypeEnum.TYPE_1.getCode());
            bundle.putString("btnBack", "login");
            if (passwd.getText().toString().equals("123456")) { //使用初始密码时标记需要修改密码
                bundle.putString("tag", "login_123456");
            }
            UIHelper.showBindingMobile(getActivity(), bundle);
        }
    }

    /**
     * The confidentiality dialog that is showing, set by showDialog and dismissed by
     * postPopSecrecy on success.
     */
    private MyDialog builder;

    /**
     * 显示保密协议对话框
     */
    public void showDialog(final User user, final String isBinding, String popSecrecy) {

        View view = getActivity().getLayoutInflater().inflate(R.layout
                .usersecrecy_dialog, null);
        final PaperButton button_sure = (PaperButton) view.findViewById(R.id.button_sure);
        TextView text_popSecrecy = (TextView) view.findViewById(R.id.text);
        // The agreement arrives as HTML and is rendered into a scrollable text view.
        text_popSecrecy.setText(Html.fromHtml(popSecrecy));
        text_popSecrecy.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The dialog is 50 pixels narrower than the screen and half its height. It cannot be
        // cancelled, so the user has to press confirm to continue.
        builder = new MyDialog(getActivity(), AppConfig.SCREEN_WIDTH - 50, AppConfig.SCREEN_HEIGHT / 2, view, R.style.dialog);
        builder.setCancelable(false);
        // 设置点击窗口外不消失
        button_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each press sends a new request, and the dialog closes only when the server
                // returns status "0".
                postPopSecrecy(user, isBinding);
            }
        });
        builder.show();
    }

    /**
     * The generated binder calls this for the four ids, and it switches on the clicked view's id.
     */
    @OnClick({R.id.login_delete, R.id.layout_show_account, R.id
            .btnSure, R.id.find_password})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_delete:
                accountName.setText("");
                break;
            case R.id.layout_show_account:
                // The picker opens only when there are remembered accounts. It relies on
                // titlePopup having been built by the pre-draw callback.
                if (null != list_account && list_account.size() > 0){
                    titlePopup.addAll(list_account);
                    titlePopup.show(layout, layout.getWidth());
                }
                break;
            case R.id.btnSure:
                postLogin();
                break;
            case R.id.find_password:
                UIHelper.showRetrieveAccount(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, so they must not be used after this point.
        ButterKnife.unbind(this);
    }
}
