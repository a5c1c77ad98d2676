/*
 * Lets the user pick one of five roles and signs in as a fixed account per role, read from string
 * resources. onCreate binds the views, opens the local database and its User DAO, and sets the
 * re-login button's visibility from the starting extras; onResume stops the floating-view service
 * if the system reports it running. A role tap highlights that button and, depending on the
 * "selectcharacter" extra, either logs in directly through initloadData or first unregisters the
 * push device through unPostRegistrationID, whose success handler then calls initloadData. A
 * successful login replaces the stored User, registers the push id, hands push tags to the shared
 * handler and opens the home screen.
 */
package com.valdatro.xibao.module.news.ueactivity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.CommonStaticUtil;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.jpush.JpushUtil;
import com.valdatro.xibao.module.news.service.FloatViewService;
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

public class SelectCharacterActivity extends SwipeBackActivity {
    /**
     * Intent extras captured in onCreate and may be null; onClick reads the "selectcharacter"
     * entry to choose between direct login and unregister-then-login.
     */
    private Bundle bundle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.boss)
    Button boss;
    @Bind(R.id.regional_manger)
    Button regionalManger;
    @Bind(R.id.shop_manger)
    Button shopManger;
    @Bind(R.id.adviser)
    Button adviser;
    @Bind(R.id.cosmetologist)
    Button cosmetologist;
    @Bind(R.id.select_character)
    Button selectCharacter;
    private UserParam param;
    /**
     * The helper and DAO are shared with initloadData, which reacquires both if the helper has
     * been closed before it rewrites the stored user.
     */
    private DatabaseHelper dbHelper;
    private Dao<User,String> userDao;
    /**
     * Holds the account parsed from the latest successful login and is replaced on each one.
     */
    private User user;  //用户
    /**
     * Compared by exact match against running services' class names in onResume, so it must equal
     * FloatViewService's fully qualified name for the stop to happen.
     */
    private String serviceName = "com.valdatro.xibao.module.news.service.FloatViewService";// 悬浮窗口服务


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_character);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        param = new UserParam();
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        // Makes sure the User table exists before the DAO for it is requested.
        dbHelper.createTable(User.class);
        try {
            userDao = dbHelper.getDao(User.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // initview reads bundle, so it must run after the extras are captured above.
        initview();
    }
    /**
     * 判断指定的服务是否在运行
     * @param mServiceList 正在运行的服务
     * @param className 服务类名
     * @return 是否在运行
     */
    private boolean MusicServiceIsStart(List<ActivityManager.RunningServiceInfo> mServiceList,
                                        String className) {
        // Scans linearly for an exact class-name match, stops at the first hit and returns false
        // for an empty list.
        boolean isRunning = false;
        for (int i = 0; i < mServiceList.size(); i++) {
            if (className.equals(mServiceList.get(i).service.getClassName()) == true) {
                Log.e("service" + "----》", mServiceList.get(i)
                        .service.getClassName());
                isRunning = true;
                break;
            } else {
                isRunning = false;
            }
        }
        return isRunning;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Integer.MAX_VALUE asks for every running service the platform is willing to report.
        ActivityManager mActivityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 拿到正在运行的所有服务的集合
        List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager
                .getRunningServices(Integer.MAX_VALUE);
        // 悬浮窗口服务是否在运行
        boolean isMusicPlay = MusicServiceIsStart(mServiceList, serviceName);
        // The floating window is stopped whenever this screen comes to the foreground; a role tap
        // starts it again.
        if(isMusicPlay){
            Intent intent = new Intent(SelectCharacterActivity.this,FloatViewService.class);
            stopService(intent);
        }
    }

    /**
     * Asks the server to detach push from accountname. Only on status "0" does it stop push, clear
     * notifications, post message 1003 to the shared handler and then log in with the same
     * account, so the login never starts before the unregister succeeds. Status "1" and network
     * failure do nothing.
     */
    public void unPostRegistrationID(final String accountname) {
        UserParam param = new UserParam();

        param.setAccountname(accountname);
        HttpClient.unpostJpushSetregistrationId(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.i("注销设备号TAG", "成功返回数据:" + content);
                JSONObject jsonObject = JSON.parseObject(content);
                if ("0".equals(jsonObject.getString("status"))) {
                    JPushInterface.stopPush(SelectCharacterActivity.this);
                    JpushUtil.clearAllNotifications(SelectCharacterActivity.this);

                    CommonStaticUtil.mHandler.sendMessage(CommonStaticUtil.mHandler.obtainMessage(1003,null));

                    initloadData(accountname);
                }else if("1".equals(jsonObject.getString("status"))){
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        }, this);
    }
    /**
     * Sends the device's push registration id for the account; the response is only logged, so its
     * outcome does not affect the login that triggered it.
     */
    public void postRegistrationID(String registrationId, final String accountname) {
        UserParam param = new UserParam();
        param.setRegistrationId(registrationId);
        param.setAccountname(accountname);
        HttpClient.postJpushSetregistrationId(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.i("更新设备号TAG", "成功返回数据:" + content);
                JSONObject jsonObject = JSON.parseObject(content);
                if ("0".equals(jsonObject.getString("status"))) {
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        }, this);
    }
    /**
     * 登陆自己账号 只用将用户名添加进来
     * @param accountname
     *
     */
    private void initloadData(final String accountname) {
        // Logs in by account name alone; the version name, version number and phone type are fixed
        // strings sent with every request.
        UserParam param = new UserParam();
        param.setAccountname(accountname);
        param.setVersionName("2.1.1");
        param.setVersionNumber("13");
        param.setPhoneType("android");
        HttpClient.postLoginOnlyByAccount(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.i("登录TAG", "成功返回数据:" + content);
                JSONObject jsonObject = JSON.parseObject(content);
                if ("0".equals(jsonObject.getString("status"))) {
                    // "data" is parsed as a nested JSON object and its "company" entry as another,
                    // so the logo comes from data.company.logo while every other field comes from
                    // data.
                    JSONObject userData = JSON.parseObject(jsonObject.getString("data"));
                    JSONObject company = JSON.parseObject(userData.getString("company"));
                    user = new User();
                    user.setId(userData.getString("id"));
                    user.setUsername(userData.getString("username"));
                    user.setAccountname(userData.getString("accountname"));
                    user.setSex(userData.getString("sex"));
                    user.setStore_name(userData.getString("store_name"));
                    user.setStore_id(userData.getString("store_id"));
                    user.setRoleKey(userData.getString("roleKey"));
                    user.setAvatar(userData.getString("avatar"));
                    user.setMobile(userData.getString("mobile"));
                    user.setCompany_id(userData.getString("company_id"));
                    user.setLogo(company.getString("logo"));
                    try {
                        // Reacquires the helper and DAO when the helper has been closed since
                        // onCreate, before the stored user is rewritten.
                        if(!dbHelper.isOpen()){
                            dbHelper = DatabaseHelper.gainInstance(SelectCharacterActivity.this, "xibao", 1);
                            userDao = dbHelper.getDao(User.class);
                        }
                        // Deletes every stored User before inserting the new one, so the table
                        // keeps only the account just logged in.
                        userDao.deleteBuilder().delete();
                        userDao.create(user);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Push may have been stopped by unPostRegistrationID, so it is resumed here
                    // before the registration id is read.
                    JPushInterface.resumePush(SelectCharacterActivity.this);
                    String rid = JPushInterface.getRegistrationID(SelectCharacterActivity.this);
                    Log.e("rid----11-->", rid);
                    // Registration is sent only when both the account name and the push id are
                    // non-empty.
                    if (!StringUtils.isEmpty(user.getAccountname()) && !StringUtils.isEmpty(rid)) {
                        postRegistrationID(rid, user.getAccountname());
                    }
                    // Builds the push tag set. For example, company "7", role key "R" and store
                    // "12" give "7companyR", "7company", "12store", "12storeR" and "R".
                    Set<String> list1 = new HashSet<String>();    //关联用户信息 公司
                    list1.add(user.getCompany_id() + "company" +  user.getRoleKey());
                    list1.add(user.getCompany_id() + "company");      //公司
                    // Boss and area-manager roles get "0store" and "0storeR" in place of their own
                    // store_id tags.
                    if (user.getRoleKey().equals(RoleEnum.BOSS.getCode()) || user.getRoleKey().equals(RoleEnum.AREAMANAGER.getCode())) {
                        list1.add("0" + "store" + user.getRoleKey());   //大boss //大区
                        list1.add("0" + "store");

                    } else {
                        list1.add(user.getStore_id() + "store");    //门店
                        list1.add(user.getStore_id() + "store" + user.getRoleKey());
                    }
                    list1.add(user.getRoleKey());   //角色
                    // The tag set is handed to the shared handler as message 1002; this activity
                    // does not apply the tags itself.
                    CommonStaticUtil.mHandler.sendMessage(CommonStaticUtil.mHandler.obtainMessage(1002, list1));
                    UIHelper.showHome(SelectCharacterActivity.this);
                    MApplication.select_login = true;
                } else {
                    Log.i("登录TAG", "登录失败返回数据:" + content);
                    // On a status other than "0", the server's msg text is shown and nothing is
                    // stored or opened.
                    Toast.makeText(SelectCharacterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Network failure shows the request's string form, not a server message.
                Toast.makeText(SelectCharacterActivity.this, request.toString(), Toast.LENGTH_LONG).show();
                Log.i("登录TAG", "失败返回数据:" + request.toString());
            }
        }, this);
    }
    private void initview(){
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("选择角色");
        // With extras whose "selectcharacter" equals "selectcharacter", the re-login button is
        // hidden. With extras holding any other value it keeps the layout's default visibility,
        // and with no extras it is shown.
        if(bundle!=null){//设置角色过来
            if(!StringUtils.isEmpty(bundle.getString("selectcharacter"))){
                if("selectcharacter".equals(bundle.getString("selectcharacter","a"))){
                    selectCharacter.setVisibility(View.GONE);
                }
            }
        }else{
            selectCharacter.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each role case resets the five role buttons to a white background and gray text, then marks
     * the tapped one red with white text, so exactly one role looks selected.
     */
    @OnClick({R.id.btnBack, R.id.boss, R.id.regional_manger, R.id.shop_manger,R.id.adviser,R.id.cosmetologist,R.id.select_character})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Back only closes this screen and leaves the floating service as it is.
                finish();
                break;
            case R.id.boss:
                boss.setBackgroundResource(R.color.color_red2);
                boss.setTextColor(ContextCompat.getColor(this, R.color.white));
                regionalManger.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                shopManger.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                adviser.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                cosmetologist.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                regionalManger.setBackgroundResource(R.color.white);
                shopManger.setBackgroundResource(R.color.white);
                adviser.setBackgroundResource(R.color.white);
                cosmetologist.setBackgroundResource(R.color.white);
                // An extra equal to "selectcharacter" logs straight in as the boss account, and
                // any other non-empty value unregisters push first. A null bundle or an empty
                // extra skips login entirely, yet the floating service is still started below.
                if(this.bundle != null && !StringUtils.isEmpty(this.bundle.getString("selectcharacter"))){
                    if(this.bundle.getString("selectcharacter").equals("selectcharacter")){
                        initloadData(getResources().getString(R.string.experience_boss_accountName));
                    }else{
                        unPostRegistrationID(getResources().getString(R.string.experience_boss_accountName));
                    }
                }
                // Starting an already running service creates no second instance; it only delivers
                // another start command.
                Intent intent = new Intent(SelectCharacterActivity.this,FloatViewService.class);
                startService(intent);
                break;
            case R.id.regional_manger:
                boss.setBackgroundResource(R.color.white);
                shopManger.setBackgroundResource(R.color.white);
                adviser.setBackgroundResource(R.color.white);
                cosmetologist.setBackgroundResource(R.color.white);

                regionalManger.setBackgroundResource(R.color.color_red2);
                boss.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                regionalManger.setTextColor(ContextCompat.getColor(this, R.color.white));
                shopManger.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                adviser.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                cosmetologist.setTextColor(ContextCompat.getColor(this, R.color.color_gray));

                // Same branching as the boss case, using the area-manager account resource.
                if(this.bundle != null && !StringUtils.isEmpty(this.bundle.getString("selectcharacter"))){
                    if(this.bundle.getString("selectcharacter").equals("selectcharacter")){
                        initloadData(getResources().getString(R.string.experience_areamanager_accountName));
                    }else{
                        unPostRegistrationID(getResources().getString(R.string.experience_areamanager_accountName));
                    }
                }
                Intent intent1 = new Intent(SelectCharacterActivity.this,FloatViewService.class);
                startService(intent1);
                break;
            case R.id.shop_manger:
                boss.setBackgroundResource(R.color.white);
                regionalManger.setBackgroundResource(R.color.white);
                adviser.setBackgroundResource(R.color.white);
                cosmetologist.setBackgroundResource(R.color.white);
                shopManger.setBackgroundResource(R.color.color_red2);
                boss.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                regionalManger.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                shopManger.setTextColor(ContextCompat.getColor(this, R.color.white));
                adviser.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                cosmetologist.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                // Same branching as the boss case, using the store-manager account resource.
                if(this.bundle != null && !StringUtils.isEmpty(this.bundle.getString("selectcharacter"))){
                    if(this.bundle.getString("selectcharacter").equals("selectcharacter")){
                        initloadData(getResources().getString(R.string.experience_storemanager_accountName));
                    }else{
                        unPostRegistrationID(getResources().getString(R.string.experience_storemanager_accountName));
                    }
                }
                Intent intent2 = new Intent(SelectCharacterActivity.this,FloatViewService.class);
                startService(intent2);
                break;
            case R.id.adviser:
                boss.setBackgroundResource(R.color.white);
                regionalManger.setBackgroundResource(R.color.white);
                cosmetologist.setBackgroundResource(R.color.white);
                shopManger.setBackgroundResource(R.color.white);
                adviser.setBackgroundResource(R.color.color_red2);
                boss.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                regionalManger.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                shopManger.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                adviser.setTextColor(ContextCompat.getColor(this, R.color.white));
                cosmetologist.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                // Same branching as the boss case, using the consultant account resource.
                if(this.bundle != null && !StringUtils.isEmpty(this.bundle.getString("selectcharacter"))){
                    if(this.bundle.getString("selectcharacter").equals("selectcharacter")){
                        initloadData(getResources().getString(R.string.experience_consultant_accountName));
                    }else{
                        unPostRegistrationID(getResources().getString(R.string.experience_consultant_accountName));
                    }
                }
                Intent intent3 = new Intent(SelectCharacterActivity.this,FloatViewService.class);
                startService(intent3);
                break;
            case R.id.cosmetologist:
                boss.setBackgroundResource(R.color.white);
                regionalManger.setBackgroundResource(R.color.white);
                adviser.setBackgroundResource(R.color.white);
                shopManger.setBackgroundResource(R.color.white);
                cosmetologist.setBackgroundResource(R.color.color_red2);
                boss.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                regionalManger.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                shopManger.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                adviser.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                cosmetologist.setTextColor(ContextCompat.getColor(this, R.color.white));
                // Same branching as the boss case, using the staff account resource.
                if(this.bundle != null && !StringUtils.isEmpty(this.bundle.getString("selectcharacter"))){
                    if(this.bundle.getString("selectcharacter").equals("selectcharacter")){
                        initloadData(getResources().getString(R.string.experience_staff_accountName));
                    }else{
                        unPostRegistrationID(getResources().getString(R.string.experience_staff_accountName));
                    }
                }
                Intent intent4 = new Intent(SelectCharacterActivity.this,FloatViewService.class);
                startService(intent4);
                break;
            case R.id.select_character:
                // Opens the regular login screen and stops the floating window that role taps
                // start.
                UIHelper.showLogin(SelectCharacterActivity.this);
                Intent intent5 = new Intent(SelectCharacterActivity.this,FloatViewService.class);
                stopService(intent5);

                break;
        }
    }
}
