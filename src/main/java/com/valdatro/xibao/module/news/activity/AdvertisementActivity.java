/*
 * Shows an advertisement image to a logged-in user whose role matches the ad. onCreate reads the
 * first User row from the local ORMLite database, and loadSplashAdver asks the server for the ad
 * using that user's company id. On a matching response the close button and the image become
 * visible, and the image is loaded with Picasso and circle-cropped. Every other outcome sends the
 * user to login or home. The callback fills imageUrl and articleId, which load_Image later reads.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.common.view.transformation.CircleTransform;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Description:加载广告页
 */
public class AdvertisementActivity extends SwipeBackActivity {

    @Bind(R.id.delete_btn)
    ImageView delete_btn;
    @Bind(R.id.load_image)
    ImageView load_image;
    /**
     * Stored from the server response but not read again; the Picasso call reads the URL from the
     * response directly.
     */
    private String imageUrl;
    private String articleId;
    private Dao<User, String> userDao;
    private DatabaseHelper dbHelper;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertisement_layout);
        ButterKnife.bind(this);
        // The same helper is released in onDestroy.
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            // Only the first row counts as the logged-in user; any further rows are ignored.
            List<User> list = userDao.queryBuilder().query();
            if (list == null || list.size() == 0 || StringUtils.isEmpty(list.get(0).getId())) {
                UIHelper.showLogin(AdvertisementActivity.this);
                // Returning here skips loadSplashAdver, which dereferences user and would fail
                // while it is still null.
                return;
            } else {
                user = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error is treated like a missing user: login opens and no ad is requested.
            UIHelper.showLogin(AdvertisementActivity.this);
            return;
        }
        loadSplashAdver();
    }


    @OnClick({R.id.load_image})
    void load_Image() {
        Bundle bundle = new Bundle();
        // The bundle is filled before the check, but it is only used when articleId is non-empty.
        bundle.putString("articleId", articleId);
        bundle.putString("home", "home");
        // articleId stays null until the ad response sets it, so a tap before the response
        // arrives, or on an ad without an articleId, only shows the no-link toast.
        if (StringUtils.isEmpty(articleId)) {
            Toast.makeText(this, "对不起，本图片没有链接", Toast.LENGTH_SHORT).show();
        } else {
            UIHelper.showArtcleDetail(AdvertisementActivity.this, bundle);
        }
    }

    @OnClick({R.id.delete_btn})
    void delete_finsh() {
        // Closing only finishes this screen; nothing else is opened here.
        finish();
    }


    /**
     * 加载广告页
     */
    private void loadSplashAdver() {
        UserParam userParam = new UserParam();
        // When the company id is empty, login opens, but execution continues; the check below then
        // fails and the final else branch also shows the missing-parameter toast.
        if (!StringUtils.isEmpty(user.getCompany_id())) {
            userParam.setCompanyid(user.getCompany_id());
        } else {
            UIHelper.showLogin(AdvertisementActivity.this);
        }
        if (!StringUtils.isEmpty(userParam.getCompanyid())) {
            HttpClient.getPricture(userParam, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    Log.i("getPrictureTAG", "成功返回数据:" + content);
                    JSONObject jsonObject = JSON.parseObject(content);
                    // Status "0" means success to this code. "1000" sends the user to login, and
                    // any other status goes home.
                    if ("0".equals(jsonObject.getString("status"))) {
                        if (!StringUtils.isEmpty(jsonObject.getString("data"))) {
                            JSONObject urlObject = JSON.parseObject(jsonObject.getString("data"));
                            String roleKey = urlObject.getString("roleKey");
                            imageUrl = urlObject.getString("imageUrl");
                            articleId = urlObject.getString("articleId");
                            // The role check is a substring test. A returned roleKey of "a,b"
                            // accepts a user whose roleKey is "b", while an empty roleKey sends
                            // the user home and closes this screen.
                            if (StringUtils.isEmpty(urlObject.toString()) || StringUtils.isEmpty(roleKey) || !roleKey.contains(user.getRoleKey())) {
                                UIHelper.showHome(AdvertisementActivity.this);
                                finish();
                                return;
                            }
                            // The two views are made visible only after an ad passes the role
                            // check.
                            delete_btn.setVisibility(View.VISIBLE);
                            load_image.setVisibility(View.VISIBLE);
                            // The image is resized to the two dimension resources before the
                            // circle transform runs.
                            Picasso.with(AdvertisementActivity.this).load(urlObject.getString("imageUrl"))
                                    .resizeDimen(R.dimen.space_200, R.dimen.space_300)
                                    .transform(new CircleTransform())
                                    .into(load_image);
                        } else {
                            UIHelper.showHome(AdvertisementActivity.this);
                            finish();
                        }

                    } else if ("1000".equals(jsonObject.getString("status"))) {
                        // Unlike the no-ad branches, this branch does not call finish, so this
                        // screen stays in the back stack.
                        UIHelper.showLogin(AdvertisementActivity.this);
                    } else {
                        Log.i("getPrictureTAG", "获取数据失败:" + content);
                        UIHelper.showHome(AdvertisementActivity.this);
                    }
                }

                @Override
                public void onFailure(Request request, IOException exception) {
                    Log.i("getPrictureTAG", "失败返回数据:" + request.toString());
                    // A network failure goes home without finishing this activity.
                    UIHelper.showHome(AdvertisementActivity.this);
                }
            }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[companyid]", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dbHelper != null) {
            // Releases the helper obtained in onCreate; it is skipped if onCreate never assigned
            // it.
            dbHelper.releaseAll();
        }
    }
}
