/*
 * Shows the home dashboard for the logged-in user: a pull-to-zoom header image, the avatar, and
 * role-dependent panels of counts and shortcuts that open other screens through UIHelper.
 * onActivityCreated checks that a user row exists in the local ORMLite database, sends the user to
 * login otherwise, and registers a receiver that lights the push-message icon. Every onResume
 * re-reads the first user row, rebinds all click listeners, lays out the panels for that user's
 * role, restores cached figures from SharedPreferences and starts network requests. loadData fills
 * the badge counts and the avatar and background images, loadDataNext fills the today and month
 * figures and caches them, and jpush_message sets the message icon. Every listener and network
 * callback reads the field user, which onResume sets from the first row.
 */
package com.valdatro.xibao.module.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.common.view.circlephoto.AvatarImageView;
import com.valdatro.xibao.common.view.pullview.PullScrollView;
import com.valdatro.xibao.module.entity.JpushEntity;
import com.valdatro.xibao.module.entity.OrderStoreSunEnum;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.QuestionEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.news.service.FloatViewService;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNewsFragment extends Fragment {
    /**
     * Log tag used by the two home-page requests in loadData and loadDataNext.
     */
    private static final String TAG = "NewsFragment";

    /**
     * Pull container whose header is iv_zoom; its turn callback, set in initView, starts the
     * manual refresh in select_date.
     */
    private PullScrollView scrollView;
    /**
     * 放大的ImageView
     */
    private ImageView iv_zoom;

    private View root;

    private int headHeight = 0;
    /**
     * Bundle created in onCreate and handed to the push-message list screen when the message icon
     * is clicked; nothing is put into it here.
     */
    private Bundle bundle;
    /**
     * Holder built over the inflated layout in onCreateView; all later methods and callbacks reach
     * the dashboard widgets through it, so it must exist before onResume runs.
     */
    HomeViewHolder holder;
    /**
     * Database helper opened with name "xibao" and version 1; the same call is repeated in
     * onResume and in the network callbacks when the helper is found closed.
     */
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    /**
     * All rows of the local User table; only the first row is treated as the logged-in user, and
     * an empty list or a blank id in that row counts as logged out.
     */
    private List<User> users;
    /**
     * Logged-in user, assigned in onResume from users.get(0); the listeners in initView read it at
     * click time, so they see whichever row the latest onResume loaded.
     */
    private User user;
    /**
     * While false, onResume skips loadData. It is cleared after an avatar crop and set again when
     * the avatar view loses focus, so a home-page reply, which also writes avatarApp into the
     * avatar view and the stored user, is not started on resume while the cropped image is
     * uploading.
     */
    private boolean isflag = true;
    Calendar cal = Calendar.getInstance();
    private Map<String, String> select_date_map = new HashMap<>();
    /**
     * Hosting activity captured in onActivityCreated; onResume and the click listeners pass it to
     * UIHelper, which relies on onActivityCreated running before onResume.
     */
    private Activity context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One Bundle per fragment instance, reused for every open of the push-message list.
        bundle = new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        root = inflater.inflate(R.layout.fragment_news, container, false);
        holder = new HomeViewHolder(root);

        scrollView = (PullScrollView) root.findViewById(R.id.scrollView);
        iv_zoom = (ImageView) root.findViewById(R.id.iv_zoom);
        // Registers iv_zoom as the stretching header of the pull container; the background picture
        // is later loaded into this same view by onResume and loadData.
        scrollView.setmHeaderView(iv_zoom);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Opens the local database before any user lookup; the helper is released in onDestroy.
        dbHelper = DatabaseHelper.gainInstance(context, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            users = userDao.queryBuilder().query();
            // Logged-out check: no rows, or a first row with an empty id. The early return skips
            // the advertisement and receiver registration, so mMessageReceiver stays null in that
            // case.
            if(users == null || users.size() == 0 || StringUtils.isEmpty(users.get(0).getId())) {
                UIHelper.showLogin(context);
                return;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            UIHelper.showLogin(context);
        }
         // The advertisement screen is opened only when a network connection is reported.
         if (HttpClient.isNetworkAvailable()) {
            UIHelper.showAdvertisement(getActivity());
         }

         // Registered on the hosting activity; onDestroy unregisters it when it is non-null.
         registerMessageReceiver();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Requests the badge counts only when the hint reports the fragment as not visible; a true
        // hint does nothing in this override.
        if (!isVisibleToUser) {
            loadData();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Static flag, so it is shared by all instances of this fragment; cleared here and set in
        // onResume.
        isForeground = false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each click listener is replaced by a fresh one bound to this
        // fragment.
        initView();
        isForeground = true;
        // The user table is read again on each resume, so a login finished on another screen is
        // picked up when the user returns here.
        dbHelper = DatabaseHelper.gainInstance(context, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            users = userDao.queryBuilder().query();
            // Same logged-out test as in onActivityCreated; the rest of the dashboard set-up only
            // runs in the else branch.
            if(users == null || users.size() == 0 || StringUtils.isEmpty(users.get(0).getId())) {
                UIHelper.showLogin(context);

            }else {
                Log.e("users---->",""+users.size());
                for (User user : users){
                    Log.e("user__>", user.getId());
                }
                // Only the first row is used even when several rows were logged above.
                user = users.get(0);
                //体验账号
                if (user.getAccountname().equals(getResources().getString(R.string.experience_boss_accountName)) || user.getAccountname().equals(getResources().getString(R.string.experience_areamanager_accountName)) || user.getAccountname().equals(getResources().getString(R.string.experience_storemanager_accountName)) || user.getAccountname().equals(getResources().getString(R.string.experience_consultant_accountName))|| user.getAccountname().equals(getResources().getString(R.string.experience_staff_accountName))){
                        Intent startIntent= new Intent(getActivity(), FloatViewService.class);
                        getActivity().startService(startIntent);
                        Log.e("android--->","android");
                }
                holder.avatarIv.setAccountName(user.getAccountname());
                //是否有推送消息
                boolean firstTimeUse = SharedPreferencesUtils.getInstance().getBoolean("jpush_extras", false);
                if (firstTimeUse){
                    holder.jpushMessage.setImageResource(R.drawable.message_show);
                }else {
                    holder.jpushMessage.setImageResource(R.drawable.message_noll);
                }
                // Background alpha 200 out of 255, roughly 78% opaque.
                holder.linearLayout.getBackground().setAlpha(200);
                //根据角色加载页面
                if(RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey())) {
                    holder.bossLayout.setVisibility(View.GONE);
                    holder.todayLayout.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.storeManagerLayout.setVisibility(View.VISIBLE);
                    holder.staffLayout.setVisibility(View.GONE);
                    holder.todayAddTagLayout.setVisibility(View.GONE);
                    holder.reportLayout.setVisibility(View.VISIBLE);
                    holder.scheduleLayout.setVisibility(View.VISIBLE);
                    holder.flashImage.setVisibility(View.VISIBLE);
                    holder.flashDate.setVisibility(View.VISIBLE);
                    // Consultants hide the unassigned-customer panel that store managers show in
                    // the next branch.
                    holder.customerLayout.setVisibility(View.GONE);
                    holder.TodayServicePerson.setText(R.string.today_service_person);
                    holder.today_performance_view.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
                }else if(RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey())) {
                    holder.customerLayout.setVisibility(View.VISIBLE);
                    holder.bossLayout.setVisibility(View.GONE);
                    holder.todayLayout.setVisibility(View.VISIBLE);
                    holder.storeManagerLayout.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.staffLayout.setVisibility(View.GONE);
                    holder.todayAddTagLayout.setVisibility(View.GONE);
                    holder.reportLayout.setVisibility(View.VISIBLE);
                    holder.scheduleLayout.setVisibility(View.VISIBLE);
                    holder.flashImage.setVisibility(View.VISIBLE);
                    holder.flashDate.setVisibility(View.VISIBLE);
                    holder.TodayServicePerson.setText(R.string.today_service_person);
                    holder.today_performance_view.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
                }else if(RoleEnum.STAFF.getCode().equals(user.getRoleKey())) {
                    holder.bossLayout.setVisibility(View.GONE);
                    holder.todayLayout.setVisibility(View.GONE);
                    holder.staffLayout.setVisibility(View.VISIBLE);
                    holder.storeManagerLayout.setVisibility(View.GONE);
                    holder.reportSum.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.GONE);
                    holder.todayAddTagLayout.setVisibility(View.GONE);
                    holder.reportLayout.setVisibility(View.VISIBLE);
                    holder.scheduleLayout.setVisibility(View.VISIBLE);
                    holder.flashImage.setVisibility(View.GONE);
                    holder.flashDate.setVisibility(View.GONE);
                    holder.TodayServicePerson.setText(R.string.today_service_person);
                    holder.today_performance_view.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
                }else {
                    holder.storeManagerLayout.setVisibility(View.GONE);
                    holder.staffLayout.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.scheduleLayout.setVisibility(View.GONE);
                    holder.reportLayout.setVisibility(View.GONE);
                    holder.todayLayout.setVisibility(View.VISIBLE);
                    holder.bossLayout.setVisibility(View.VISIBLE);
                    holder.flashDate.setVisibility(View.VISIBLE);
                    holder.todayAddTagLayout.setVisibility(View.VISIBLE);
                    holder.flashImage.setVisibility(View.VISIBLE);
                    holder.TodayServicePerson.setText(R.string.boss_today_service_person);
                    holder.today_performance_view.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.new_content_item_split_view));
                }

//------------------------员工主页个人信息不取本地用户数据-------------------------------------------
                if (!RoleEnum.STAFF.getCode().equals(user.getRoleKey())) {
                    // The figures are requested on resume only when MApplication.select_login is
                    // set; otherwise the cached values below stay until the user pulls or taps
                    // refresh.
                    if (MApplication.select_login){
                        loadDataNext();
                    }
                    // JSON map from username to the "yyyy-MM-dd HH:mm" time of that user's last
                    // manual refresh, written by select_date.
                    String date = SharedPreferencesUtils.getInstance().getString("finish_date", null);
                    if (!StringUtils.isEmpty(date) && date != null) {
                        // Hidden first and shown again only when the map has an entry for this
                        // username, so another user's refresh time is never displayed.
                        holder.flashDate.setVisibility(View.GONE);
                        Map data = JSON.parseObject(date);
                        for (Object aData : data.entrySet()) {
                            Map.Entry<String, String> entry = (Map.Entry<String, String>) aData;
                            if (!StringUtils.isEmpty(entry.getKey())) {
                                // Entries are keyed by username, matching what select_date writes.
                                if (entry.getKey().equals(user.getUsername())) {
                                    holder.flashDate.setVisibility(View.VISIBLE);
                                    // Splits the stored value at the space: time[0] is the date
                                    // and time[1] is HH:mm. A refresh from today shows "截至 HH:mm";
                                    // an older one shows the date from index 5, which drops the
                                    // four-digit year and its dash to leave MM-dd.
                                    String[] time = entry.getValue().split(" ");
                                    if (time[0].equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
                                        holder.flashDate.setText("截至" + " " + time[1]);
                                    } else {
                                        holder.flashDate.setText("截至" + " " + time[0].substring(5, time[0].length()));
                                    }
                                }
                            }
                        }
                    }
                    // Figures cached by the last successful loadDataNext, shown at once so the
                    // panel is filled before any new request returns; when the cache is empty the
                    // views keep their current text.
                    String data1 = SharedPreferencesUtils.getInstance().getString("data_todayAndMonth", null);
                    if (!StringUtils.isEmpty(data1)) {
                        JSONObject data = JSON.parseObject(data1);
                        // Shown as online count, a slash, then total count, the same format
                        // loadDataNext writes.
                        holder.todayWorkPersonSum.setText(data.getString("countOnline") + " / " + data.getString("countBTotal"));
                        holder.todayZeroPersonSum.setText(data.getString("countNOOrder"));
                        holder.todayOnePersonSum.setText(data.getString("countOneOrder"));
                        holder.monthCompletedPersonSum.setText(data.getString("countFinish"));
                        holder.monthServicePersonSum.setText(data.getString("countUnfinish"));
                        holder.todayServicePersonSum.setText(data.getString("countNewOrder"));
                    }
                }
                holder.accountName.setText(user.getUsername());
                // A stored avatar URL is loaded through Picasso with the error background as
                // placeholder and fallback; an empty one shows that background directly.
                if (!StringUtils.isEmpty(user.getAvatar())) {
                    Picasso.with(getActivity())
                            .load(BaseAdapterHelper.getURLWithSize(user.getAvatar()))
                            .placeholder(R.drawable.avatar_errorbg)
                            .error(R.drawable.avatar_errorbg)
                            .tag(this)
                            .into(holder.avatarIv);
                }else {
                    holder.avatarIv.setImageResource(R.drawable.avatar_errorbg);
                }
                // Background picture URL cached by loadData; without it the default home
                // background is shown.
                String backgroundPicture = SharedPreferencesUtils.getInstance().getString("backgroundPicture",null);
                if (!StringUtils.isEmpty(backgroundPicture) && backgroundPicture != null){
                    Picasso.with(getActivity())
                            .load(BaseAdapterHelper.getURLWithSize(backgroundPicture))
                            .placeholder(R.drawable.login_home_bg)
                            .error(R.drawable.login_home_bg)
                            .tag(this)
                            .into(iv_zoom);
                }else {
                    iv_zoom.setImageResource(R.drawable.login_home_bg);
                }
                // The member-info click disables this view so repeated taps open only one screen;
                // it is enabled again each time the user returns here.
                holder.accountSetting.setEnabled(true);
                // Skipped right after an avatar crop; see isflag.
                if (isflag){
                    loadData();
                }
                // Asks the server for unseen push messages to set the message icon.
                jpush_message();
            }

        } catch (SQLException e) {
            e.printStackTrace();
            UIHelper.showLogin(context);
        }
    }

    void initView() {
        // The pull container reports a turn value; above 100 the manual refresh runs, and the
        // second callback is left empty.
        scrollView.setOnTurnListener(new PullScrollView.OnTurnListener() {

            @Override
            public void onTurn(int onturn) {
                if (onturn > 100) {
                    select_date();
                }
            }

            @Override
            public void onReflashOnTurn(int reflash) {
            }
        });
        //头像设置
        holder.avatarIv.setFragmentManager(getFragmentManager());
        holder.avatarIv.setFragment(this);
        //内容页点击事件
        holder.accountSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                holder.accountSetting.setEnabled(false);
                UIHelper.showMemberInfo(context);
            }
        });
        // After a crop the bitmap is shown at once, loadData is held off by clearing isflag, and
        // the local image path is uploaded.
        holder.avatarIv.setAfterCropListener(new AvatarImageView.AfterCropListener() {
            @Override
            public void afterCrop(Bitmap photo, String imageUrl) {
                holder.avatarIv.setImageBitmap(photo);
                Log.e("imageUrl--11->", imageUrl);
                isflag = false;
                uploadUserImage(imageUrl);
            }
        });
        // Losing focus re-allows loadData on the next resume.
        holder.avatarIv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    isflag = true;
                }
            }
        });
        holder.jpushMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showJpushList(getActivity(), bundle);
            }
        });
            // Passes the user's role, ids and store to the fast-track screen.
            holder.fastTrack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("rolekey", user.getRoleKey());
                    b.putString("user_id", user.getId());
                    b.putString("company_id", user.getCompany_id());
                    b.putString("storeid", user.getStore_id());
                    b.putString("store_name", user.getStore_name());
                    UIHelper.showFastTrack(getActivity(), b);
                }
            });
        // Tapping the refresh icon runs the same refresh as a pull past the threshold.
        holder.flashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_date();
            }
        });
        // Month-completed orders open one of three screens by role: area manager and boss get the
        // store overview, store manager and consultant get the store list, and any other role gets
        // a plain order list. month_total is the text now on screen, so it is whatever the last
        // load or cache put there.
        holder.monthCompletedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())||RoleEnum.BOSS.getCode().equals(user.getRoleKey())){
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.MONTHFINISH.getCode());
                    b.putString("user_id", user.getId());
                    b.putString("rolekey", user.getRoleKey());
                    UIHelper.showOrdersServiceStore(context, b);
                }else if (RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey())){
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.MONTHFINISH.getCode());
                    b.putString("user_id", user.getId());
                    b.putString("store_id", user.getStore_id());
                    b.putString("store_name", user.getStore_name());
                    b.putString("rolekey", user.getRoleKey());
                    b.putString("month_total",holder.monthCompletedPersonSum.getText().toString());
                    UIHelper.showOrderServiceStoreList(getActivity(), b);
                }else {
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.MONTHFINISH.getCode());
                    b.putString("user_id", user.getId());
                    UIHelper.showOrderList(context, b);
                }

            }
        });
        // Same three-way routing as the month-completed panel, with order type NEWMONTH and this
        // panel's count as month_total.
        holder.monthServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())||RoleEnum.BOSS.getCode().equals(user.getRoleKey())){
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.NEWMONTH.getCode());
                    b.putString("user_id", user.getId());
                    b.putString("rolekey", user.getRoleKey());
                    UIHelper.showOrdersServiceStore(context, b);
                }else if (RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey())){
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.NEWMONTH.getCode());
                    b.putString("user_id", user.getId());
                    b.putString("store_id", user.getStore_id());
                    b.putString("store_name", user.getStore_name());
                    b.putString("rolekey", user.getRoleKey());
                    b.putString("month_total",holder.monthServicePersonSum.getText().toString());
                    UIHelper.showOrderServiceStoreList(getActivity(), b);
                }else {
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.NEWMONTH.getCode());
                    b.putString("user_id", user.getId());
                    UIHelper.showOrderList(context, b);
                }
            }
        });
        // Same routing again with order type NEWORDER; the key "month_total" here carries today's
        // new-order count.
        holder.todayServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())||RoleEnum.BOSS.getCode().equals(user.getRoleKey())){
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.NEWORDER.getCode());
                    b.putString("user_id", user.getId());
                    b.putString("rolekey", user.getRoleKey());
                    UIHelper.showOrdersServiceStore(context, b);
                }else if (RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey())){
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.NEWORDER.getCode());
                    b.putString("user_id", user.getId());
                    b.putString("store_id", user.getStore_id());
                    b.putString("store_name", user.getStore_name());
                    b.putString("rolekey", user.getRoleKey());
                    b.putString("month_total",holder.todayServicePersonSum.getText().toString());
                    UIHelper.showOrderServiceStoreList(getActivity(), b);
                }else {
                    Bundle b = new Bundle();
                    b.putString("order_type", OrderTypeEnum.NEWORDER.getCode());
                    b.putString("user_id", user.getId());
                    UIHelper.showOrderList(context, b);
                }

            }
        });
        // Company id and user id go to every target; area managers and bosses open store-state
        // screens, and all other roles also pass store id, current day, store name and a literal
        // "storeName" entry.
        holder.todayWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("company_id",user.getCompany_id());
                b.putString("uid",user.getId());
                if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())){
                    UIHelper.showStateStore(getActivity(), b);
                }else if (RoleEnum.BOSS.getCode().equals(user.getRoleKey())){
                    UIHelper.showAllStateStore(getActivity(),b);
                }else {
                    b.putString("store_id",user.getStore_id());
                    b.putString("day", DateTimeUtils.getCurrentMonthforDay());
                    b.putString("store_name",user.getStore_name());
                    b.putString("storeName","storeName");
                    UIHelper.showStateStoreList(getActivity(), b);
                }
            }
        });
        // Zero-order stores: area managers and bosses get the company view with only the type;
        // other roles add their store and the current day.
        holder.todayZeroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("type", OrderStoreSunEnum.ZEROORDERTYPE.getCode());
                if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())||RoleEnum.BOSS.getCode().equals(user.getRoleKey())){
                    UIHelper.showOrderStoreOnLine(context, b);
                }else {
                    b.putString("store_id",user.getStore_id());
                    b.putString("day", DateTimeUtils.getCurrentMonthforDay());
                    b.putString("store_name",user.getStore_name());
                    UIHelper.showOrderStoreOnLineUserList(getActivity(), b);
                }
            }
        });
        // A local Bundle that shadows the fragment's bundle field, so the shared message-list
        // Bundle is left untouched.
        holder.todayOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //今日完成
                Bundle bundle = new Bundle();
                // Area managers and bosses open the store overview with FINISHED; all other roles
                // open the store list with TODAYFINISH and the displayed count.
                if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())||RoleEnum.BOSS.getCode().equals(user.getRoleKey())){
                    //营服首页进入 -> 今日完成
                    bundle.putString("order_type", OrderTypeEnum.FINISHED.getCode());
                    bundle.putString("user_id", user.getId());
                    bundle.putString("rolekey", user.getRoleKey());
                    UIHelper.showOrdersServiceStore(context, bundle);
                }else {
                    //门店首页点击今日完成
                    bundle.putString("order_type", OrderTypeEnum.TODAYFINISH.getCode());
                    bundle.putString("user_id", user.getId());
                    bundle.putString("store_id", user.getStore_id());
                    bundle.putString("store_name",user.getStore_name());
                    bundle.putString("month_total",holder.todayOnePersonSum.getText().toString());
                    bundle.putString("rolekey", user.getRoleKey());
                    UIHelper.showOrderServiceStoreList(getActivity(), bundle);
                }
            }
        });
        //提醒日志
        holder.noticeLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reminder, service and revisit shortcuts all open the same order list and
                // differ only by order_type; only the service log also passes the role key.
                Bundle b = new Bundle();
                b.putString("order_type", OrderTypeEnum.REMINDORDER.getCode());
                b.putString("user_id", user.getId());
                UIHelper.showOrderList(context, b);
            }
        });
       //服务日志
        holder.serviceLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("order_type", OrderTypeEnum.SERVICEORDER.getCode());
                b.putString("user_id", user.getId());
                b.putString("rolekey", user.getRoleKey());
                UIHelper.showOrderList(context, b);
            }
        });
//回访日志
        holder.returnLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("order_type", OrderTypeEnum.REVISITORDER.getCode());
                b.putString("user_id", user.getId());
                UIHelper.showOrderList(context, b);
            }
        });
        holder.activateCustomersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showActivateCycle(getActivity());
            }
        });
        // Opens the same schedule screen as the company schedule shortcut further down.
        holder.scheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showNewsSchedule(context);
            }
        });
        //日报
        holder.reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("storeid",user.getStore_id());
                b.putString("role_key",user.getRoleKey());
                b.putString("company_id",user.getCompany_id());
                b.putString("uid",user.getId());

                // Store managers and area managers get the store daily list, staff and consultants
                // get their own report for today in a new Bundle without role or company keys, and
                // every other role gets the boss daily view.
                if (RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())) {
                    UIHelper.showStoreDailyList(context, b);
                }else if (RoleEnum.STAFF.getCode().equals(user.getRoleKey()) || RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey())){
                    //员工 -> "自己的日报"
                    Bundle b1 = new Bundle();
                    b1.putString("store_id",user.getStore_id());
                    b1.putString("store_name", user.getStore_name());
                    b1.putString("date", DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
                    UIHelper.showStoreReportDetailList(getActivity(), b1);
                }else {
                    UIHelper.showBossStoreDaily(context, b);
                }
            }
        });
        // Orders without remarks; the key "accountname" carries the username, not the account
        // name.
        holder.orderRemarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("order_type", OrderTypeEnum.UNREMARK.getCode());
                b.putString("user_id", user.getId());
                b.putString("accountname",user.getUsername());
                UIHelper.showOrderList(context, b);
            }
        });
        holder.saleLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("rolekey", user.getRoleKey());
                b.putString("store_id", user.getStore_id());
                // Only consultants send their own id as adviser_id.
                if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
                    b.putString("adviser_id", user.getId() ); // 员工id
                }
                // Fixed type, title and order values select the confirmed-sales-log view.
                b.putString("type","comfirm");
                b.putString("title","确认销售日志");
                b.putString("order","comfirm");

                UIHelper.showSaleLogOrder(context, b);
            }
        });
        // Unassigned customers, scoped by role, user, company and store.
        holder.customerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("rolekey", user.getRoleKey());
                b.putString("user_id", user.getId());
                b.putString("company_id", user.getCompany_id());
                b.putString("store_id", user.getStore_id());
                UIHelper.showUnAssignCustomList(context, b);
            }
        });

        //日程
        holder.companyScheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showNewsSchedule(context);
            }
        });

        //日报
        holder.staffReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes exactly like the reportLayout listener above, for the report shortcut in
                // the other panel.
                Bundle b = new Bundle();
                b.putString("storeid",user.getStore_id());
                b.putString("role_key",user.getRoleKey());
                b.putString("company_id",user.getCompany_id());
                b.putString("uid",user.getId());

                if (RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())) {
                    UIHelper.showStoreDailyList(context, b);
                }else if (RoleEnum.STAFF.getCode().equals(user.getRoleKey()) || RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey())){
                    //员工 -> "自己的日报"
                    Bundle b1 = new Bundle();
                    b1.putString("store_id",user.getStore_id());
                    b1.putString("store_name", user.getStore_name());
                    b1.putString("date", DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
                    UIHelper.showStoreReportDetailList(getActivity(), b1);
                }else {
                    UIHelper.showBossStoreDaily(context, b);
                }
            }
        });
        //今日业绩-图表
        holder.todayPerformanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Staff and consultants open their own performance plan with role, id and store;
                // every other role opens the company performance screen.
                Bundle b = new Bundle();
                b.putString("account",user.getAccountname());
                if (RoleEnum.STAFF.getCode().equals(user.getRoleKey()) || RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey())) {
                    //员工和顾问跳转到业绩
                    b.putString("rolekey", user.getRoleKey());
                    b.putString("user_id", user.getId());
                    b.putString("store_id", user.getStore_id());
                    UIHelper.showStaffPerformancePlan(context,b);
                }else {
                    UIHelper.showPerformanceAndPlanCompany(context);
                }
            }
        });
        holder.todayAddTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showNewTagCount(context);
            }
        });
    }
    /**
     * Manual refresh, started by the pull gesture or the flash icon; staff get nothing. It records
     * the current time under this username, then spins the icon until loadDataNext gets a reply
     * or fails and clears the animation.
     */
    private void select_date(){
        // Staff roles get no manual refresh at all: no timestamp, no spin and no request.
        if(!RoleEnum.STAFF.getCode().equals(user.getRoleKey())) {
            holder.flashDate.setVisibility(View.VISIBLE);
            // Current time to the minute, in the format onResume later splits at the space.
            String date = DateTimeUtils.gainCurrentDate("yyyy-MM-dd HH:mm");
            // The existing map is read first so entries of other users on this device are kept; a
            // missing or empty value starts a new map.
            String finish_date = SharedPreferencesUtils.getInstance().getString("finish_date", null);
            Map data = new HashMap();
            if (!StringUtils.isEmpty(finish_date)) {
                data = JSON.parseObject(finish_date);
            }
            // Only this username's entry is overwritten.
            data.put(user.getUsername(), date);
            String[] hour = date.split(" ");
            // Saved before the request is sent, so the stored time marks when the refresh was
            // started, even if the request later fails.
            SharedPreferencesUtils.getInstance().putString("finish_date", JSON.toJSONString(data));
            holder.flashDate.setText("截至" + " " + hour[1]);
            // The icon keeps spinning until a loadDataNext callback clears its animation.
            loadAnimation(holder.flashImage);
            loadDataNext();
        }
    }

    private void uploadUserImage(String imageUrl) {
        QuestionEntity param = new QuestionEntity();
        // The upload is sent with the cropped image's local file path.
        param.setLocalPath(imageUrl);
        HttpClient.uploadUserImage(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG", "uploadImageTAG 成功返回数据:" + response);
                JSONObject result = JSON.parseObject(response);
                // Status "0" means the upload succeeded; any other status shows the server's msg.
                if ("0".equals(result.getString("status"))) {
                    JSONObject jsonObject = JSON.parseObject(result.getString("data"));
                    JSON.parseObject(jsonObject.getString("company"));
                    try {
                        // The helper and DAO are reopened when the helper is found closed before
                        // the user row is updated.
                        if(!dbHelper.isOpen()) {
                            dbHelper = DatabaseHelper.gainInstance(getActivity(), "xibao", 1);
                            userDao = dbHelper.getDao(User.class);
                        }
                        // Only a non-empty avatarApp is loaded into the view, but the next
                        // statement stores it whatever its value.
                        if(!StringUtils.isEmpty(jsonObject.getString("avatarApp"))) {
                            Picasso.with(getActivity())
                                    .load(BaseAdapterHelper.getURLWithSize(jsonObject.getString("avatarApp")))
                                    .tag(this)
                                    .into(holder.avatarIv);
                        }
                        user.setAvatar(jsonObject.getString("avatarApp"));
                        // Persisting the URL lets the next onResume load the new avatar from the
                        // local row.
                        userDao.update(user);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), "设置新的头像成功", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("TAG", "uploadImageTAG失败返回数据:" + response);
                    Toast.makeText(getActivity(), result.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure shows the request's text as the toast message.
                Toast.makeText(getActivity(), request.toString(), Toast.LENGTH_LONG).show();
                Log.i("TAG", "uploadImageTAG 失败返回数据:" + request.toString());
            }
        }, getActivity());
    }

    private void loadData() {
        HttpClient.getHomePageData(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "getHomePageDataTAG返回数据:" + response);
                JSONObject result = JSON.parseObject(response);
                if ("0".equals(result.getString("status"))) {
                    JSONObject jsonObject = JSON.parseObject(result.getString("data"));

                    // Staff get their month and today counts only here, since they skip the cache
                    // and loadDataNext.
                    if(RoleEnum.STAFF.getCode().equals(user.getRoleKey())){
                        holder.monthCompletedPersonSum.setText(jsonObject.getString("countFinish"));
                        holder.monthServicePersonSum.setText(jsonObject.getString("countUnfinish"));
                        holder.todayServicePersonSum.setText(jsonObject.getString("countNewOrder"));
                    }

                    // Badge rule used for each count below: 0 hides the badge, above 100 shows
                    // "99+", anything else shows the number, so 100 shows "100" and 101 shows
                    // "99+". Each count must be an integer string, as Integer.parseInt throws on
                    // null or non-numeric text.
                    if (Integer.parseInt(jsonObject.getString("countOrderNote")) == 0) {
                        holder.orderRemarkSum.setVisibility(View.GONE);
                    }else if (Integer.parseInt(jsonObject.getString("countOrderNote")) > 100) {
                        holder.orderRemarkSum.setVisibility(View.VISIBLE);
                        holder.orderRemarkSum.setText("99+");
                    }else {
                        holder.orderRemarkSum.setVisibility(View.VISIBLE);
                        holder.orderRemarkSum.setText(jsonObject.getString("countOrderNote"));
                    }

                    if (Integer.parseInt(jsonObject.getString("countSaleLog")) == 0) {
                        holder.saleLogSum.setVisibility(View.GONE);
                    }else if (Integer.parseInt(jsonObject.getString("countSaleLog")) > 100) {
                        holder.saleLogSum.setVisibility(View.VISIBLE);
                        holder.saleLogSum.setText("99+");
                    }else {
                        holder.saleLogSum.setVisibility(View.VISIBLE);
                        holder.saleLogSum.setText(jsonObject.getString("countSaleLog"));
                    }

                    if (Integer.parseInt(jsonObject.getString("countNotAssigned")) == 0) {
                        holder.customerSum.setVisibility(View.GONE);
                    }else if (Integer.parseInt(jsonObject.getString("countNotAssigned")) > 100) {
                        holder.customerSum.setVisibility(View.VISIBLE);
                        holder.customerSum.setText("99+");
                    }else {
                        holder.customerSum.setVisibility(View.VISIBLE);
                        holder.customerSum.setText(jsonObject.getString("countNotAssigned"));
                    }

                    if (Integer.parseInt(jsonObject.getString("countRemind")) == 0) {
                        holder.noticeSum.setVisibility(View.GONE);
                    }else if (Integer.parseInt(jsonObject.getString("countRemind")) > 100) {
                        holder.noticeSum.setText("99+");
                        holder.noticeSum.setVisibility(View.VISIBLE);
                    }else {
                        holder.noticeSum.setText(jsonObject.getString("countRemind"));
                        holder.noticeSum.setVisibility(View.VISIBLE);
                    }

                    if (Integer.parseInt(jsonObject.getString("countService")) == 0) {
                        holder.serviceSum.setVisibility(View.GONE);
                    }else if (Integer.parseInt(jsonObject.getString("countService")) > 100) {
                        holder.serviceSum.setText("99+");
                        holder.serviceSum.setVisibility(View.VISIBLE);
                    }else {
                        holder.serviceSum.setText(jsonObject.getString("countService"));
                        holder.serviceSum.setVisibility(View.VISIBLE);
                    }

                    if (Integer.parseInt(jsonObject.getString("countVisit")) == 0) {
                        holder.returnSum.setVisibility(View.GONE);
                    }else if (Integer.parseInt(jsonObject.getString("countVisit")) > 100) {
                        holder.returnSum.setText("99+");
                        holder.returnSum.setVisibility(View.VISIBLE);
                    }else {
                        holder.returnSum.setText(jsonObject.getString("countVisit"));
                        holder.returnSum.setVisibility(View.VISIBLE);
                    }

                    if (Integer.parseInt(jsonObject.getString("countSleepCustomer")) == 0) {
                        holder.activateSum.setVisibility(View.GONE);
                    }else if (Integer.parseInt(jsonObject.getString("countSleepCustomer")) > 100) {
                        holder.activateSum.setText("99+");
                        holder.activateSum.setVisibility(View.VISIBLE);
                    }else {
                        holder.activateSum.setText(jsonObject.getString("countSleepCustomer"));
                        holder.activateSum.setVisibility(View.VISIBLE);
                    }
                    // Area managers and bosses see the schedule count as a sentence in the company
                    // panel; other roles get the badge rule.
                    if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())||RoleEnum.BOSS.getCode().equals(user.getRoleKey())){
                        holder.companyScheduleText.setText("共有"+jsonObject.getString("countSchedule")+"个事件");
                    }else {
                        if (Integer.parseInt(jsonObject.getString("countSchedule")) == 0) {
                            holder.scheduleSum.setVisibility(View.GONE);
                        }else if (Integer.parseInt(jsonObject.getString("countSchedule")) > 100) {
                            holder.scheduleSum.setText("99+");
                            holder.scheduleSum.setVisibility(View.VISIBLE);
                        }else {
                            holder.scheduleSum.setText(jsonObject.getString("countSchedule"));
                            holder.scheduleSum.setVisibility(View.VISIBLE);
                        }
                    }
                    // Store managers see the missing-report count as text with the badge hidden,
                    // area managers and bosses see it in the staff report panel, and other roles
                    // get the badge rule.
                    if (RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey())) {
                        holder.reportText.setText(jsonObject.getString("countDaliy")+"个员工未提交日报");
                        holder.reportSum.setVisibility(View.GONE);
                    }else if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())||RoleEnum.BOSS.getCode().equals(user.getRoleKey())){
                        holder.staffReportText.setText(jsonObject.getString("countDaliy")+"个员工未提交日报");
                    }else {
                        if (Integer.parseInt(jsonObject.getString("countDaliy")) == 0) {
                            holder.reportSum.setVisibility(View.GONE);
                        }else if (Integer.parseInt(jsonObject.getString("countDaliy")) > 100) {
                            holder.reportSum.setText("99+");
                            holder.reportSum.setVisibility(View.VISIBLE);
                        }else {
                            holder.reportSum.setText(jsonObject.getString("countDaliy"));
                            holder.reportSum.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.todayAddTagText.setText(jsonObject.getString("countNewTags")+"个新增标签");
                    //有新的背景图片
                    if (!StringUtils.isEmpty(jsonObject.getString("backgroundPicture"))){
                        if (!StringUtils.isEmpty(SharedPreferencesUtils.getInstance().getString("backgroundPicture", null))) {
                            SharedPreferencesUtils.getInstance().remove("backgroundPicture");
                        }
                        SharedPreferencesUtils.getInstance().putString("backgroundPicture",jsonObject.getString("backgroundPicture"));
                        Picasso.with(getActivity())
                                .load(BaseAdapterHelper.getURLWithSize(jsonObject.getString("backgroundPicture")))
                                .placeholder(R.drawable.login_home_bg)
                                .error(R.drawable.login_home_bg)
                                .tag(this)
                                .into(iv_zoom);
                    }
                    //当前用户有新设置的头像
                    if (!StringUtils.isEmpty(jsonObject.getString("avatarApp"))) {
                        Picasso.with(getActivity())
                                .load(BaseAdapterHelper.getURLWithSize(jsonObject.getString("avatarApp")))
                                .placeholder(R.drawable.avatar_errorbg)
                                .error(R.drawable.avatar_errorbg)
                                .tag(this)
                                .into(holder.avatarIv);
                    }
                    // The helper is reopened when found closed, as in uploadUserImage.
                    try {
                        if(!dbHelper.isOpen()) {
                            dbHelper = DatabaseHelper.gainInstance(getActivity(), "xibao", 1);
                            userDao = dbHelper.getDao(User.class);
                        }
                        // avatarApp is stored in the user row even when it is empty or absent.
                        user.setAvatar(jsonObject.getString("avatarApp"));
                        userDao.update(user);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else if ("1000".equals(result.getString("status"))) {
                    UIHelper.showLogin(context);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is only logged.
                Log.i(TAG, "getHomePageDataTAG失败返回数据:" + request.toString());
            }
        }, getActivity());
    }

    private void loadDataNext() {
        HttpClient.getHomePageDataNext(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "getHomePageDataTAG返回数据:" + response);
                JSONObject result = JSON.parseObject(response);
                if ("0".equals(result.getString("status"))) {
                    // The refresh spin stops on any reply or failure.
                    holder.flashImage.clearAnimation();
                    JSONObject jsonObject = JSON.parseObject(result.getString("data"));
                    // Same keys and same online-over-total format that onResume reads back from
                    // the cache.
                    holder.todayWorkPersonSum.setText(jsonObject.getString("countOnline")+" / "+jsonObject.getString("countBTotal"));
                    holder.todayZeroPersonSum.setText(jsonObject.getString("countNOOrder"));
                    holder.todayOnePersonSum.setText(jsonObject.getString("countOneOrder"));
                    holder.monthCompletedPersonSum.setText(jsonObject.getString("countFinish"));

                    holder.monthServicePersonSum.setText(jsonObject.getString("countUnfinish"));

                    holder.todayServicePersonSum.setText(jsonObject.getString("countNewOrder"));
                    // The previous cache is replaced by this reply's whole data object, which
                    // onResume reads on the next resume.
                    if (!StringUtils.isEmpty(SharedPreferencesUtils.getInstance().getString("data_todayAndMonth", null))) {
                        SharedPreferencesUtils.getInstance().remove("data_todayAndMonth");
                    }
                    SharedPreferencesUtils.getInstance().putString("data_todayAndMonth", jsonObject.toString());
                } else if ("1000".equals(result.getString("status"))) {
                    holder.flashImage.clearAnimation();
                    UIHelper.showLogin(context);
                }else {
                    holder.flashImage.clearAnimation();
                    Toast.makeText(getActivity(), result.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure also stops the spin, so the icon never keeps turning after a
                // failed request.
                holder.flashImage.clearAnimation();
                Log.i(TAG, "getHomePageDataTAG失败返回数据:" + request.toString());
            }
        }, getActivity());
    }

    /**
     * 加载动画
     */
    private void loadAnimation(ImageView image) {
        // Full turn from 0 to 360 degrees around the view's own centre, given as 0.5 of its width
        // and height.
        RotateAnimation refreshAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        refreshAnimation.setRepeatCount(Animation.INFINITE); // 设置重复次数
        refreshAnimation.setRepeatMode(Animation.RESTART);
        // 1500 ms per turn, 240 degrees per second, at constant speed because of the linear
        // interpolator.
        refreshAnimation.setDuration(1500); // 动画持续时间
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDetachWallpaper(true);
        image.startAnimation(refreshAnimation);                        // 开始动画
        // Resets the animation's start time to now, right after it was attached to the view.
        refreshAnimation.startNow();
    }

    /**
     * Public static, so there is one flag for all instances; true between onResume and onPause.
     */
    public static boolean isForeground = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the picture and crop screens reach this fragment and are handed on to the
        // avatar view.
        if (holder.avatarIv != null)
            holder.avatarIv.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inner receiver tied to this fragment's holder; a matching broadcast switches the message
     * icon to its "has messages" image.
     */
    public class MessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                holder.jpushMessage.setImageResource(R.drawable.message_show);
            }
        } }
    /**
     * Senders must broadcast exactly "com.valdatro.xibao.permission.JPUSH_MESSAGE" for this receiver
     * to react.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.valdatro.xibao" + ".permission.JPUSH_MESSAGE";
    /**
     * Stays null when onActivityCreated returned before registering.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * Registered on the hosting activity with priority 1000, which only affects ordering when the
     * broadcast is sent as ordered; onDestroy unregisters it from the same activity.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }
    //推送消息是否为0
    private void jpush_message() {
        JpushEntity param = new JpushEntity();
        // Asks for the first page of 20 unseen messages (isSee 0); only totalRow is read, so the
        // page size does not change the result.
        param.setPage(1);
        param.setPageSize(20);
        param.setIsSee(0);
        HttpClient.getJpushList(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.i("getCustomersTAG", "2131165303" + response);
                JSONObject result = JSON.parseObject(response);
                if ("0".equals(result.getString("status"))) {
                    JSONObject jsonData = JSON.parseObject(result.getString("data"));
                    // A total of zero shows the empty icon, any other total the "has messages"
                    // icon.
                    if (Integer.parseInt(jsonData.getString("totalRow")) == 0){
                        holder.jpushMessage.setImageResource(R.drawable.message_noll);
                    }else {
                        holder.jpushMessage.setImageResource(R.drawable.message_show);
                    }
                } else if ("1000".equals(result.getString("status")) ) {
                    // Status "1000" sends the user to login, as in the other requests.
                    UIHelper.showLogin(getActivity());
                } else {
                    Log.i("getCustomersTAG", "2131165263" + response);
                }
            }
            @Override
            public void onFailure(Request request, IOException e) {
            }
        }, getActivity(),false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dbHelper != null) {
            // Releases the database helper obtained in onActivityCreated and onResume.
            dbHelper.releaseAll();
        }
        // the receiver is not registered when no user was logged in
        if (mMessageReceiver != null) {
            // Unregisters from the activity the receiver was registered on; getActivity must still
            // return it here.
            getActivity().unregisterReceiver(mMessageReceiver);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife bindings held for this fragment when its view goes away.
        ButterKnife.unbind(this);
    }
}
