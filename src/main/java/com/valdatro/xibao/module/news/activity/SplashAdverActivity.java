/*
 * Shows an advertisement splash with a three-second countdown, then opens the home screen unless
 * the user has already left. A Handler drives the countdown with delayed messages. Tapping the
 * image opens the article detail with the launch extras, and tapping jump goes home at once.
 * isJump records that a tap already navigated, so the countdown's final message then does nothing.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdatro.xibao.R;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.picasso.Picasso;

public class SplashAdverActivity extends FragmentActivity {
    @Bind(R.id.adver_Image)
    ImageView adver_Image;
    @Bind(R.id.textView)
    TextView textView;

    private Animation animation;
    private int count = 3;
    private boolean isJump = false;
    private String imageUrl;
    private String articleId;
    private Bundle bundle;
    /**
     * Message 0 ticks the countdown and reschedules a message; message 1 goes home. Starting from
     * count 3: after 1s count becomes 2 and another 0 is sent, after 2s count becomes 1 so a 1 is
     * sent, and at about 3s the home screen opens.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                getCount();
                if (count != 1) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 1) {
                //进入首页
                if (!isJump) {
                    UIHelper.showHome(SplashAdverActivity.this);
                    finish();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashadver);
        // 使用代码设置透明
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        adver_Image.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_text);


        //进入首页倒计时
        handler.sendEmptyMessageDelayed(0, 1000);
        textView.setText("" + count);
        bundle = getIntent().getExtras();

        if (bundle != null && !StringUtils.isEmpty(bundle.toString())) {
            imageUrl = bundle.getString("imageUrl");
            Log.e("image----->", String.valueOf(imageUrl));
            articleId = bundle.getString("articleId");
            // The same drawable is shown while loading and on failure, and tagging the request
            // with this activity groups it under the activity.
            Picasso.with(this).
                    load(BaseAdapterHelper.getURLWithSize(imageUrl)).
                    placeholder(R.drawable.newer4)
                    .error(R.drawable.newer4)
                    .tag(this)
                    .into(adver_Image);
        }


    }

    @OnClick(R.id.adver_Image)
    void load_Image() {
        // Without launch extras there is no article to open, so image taps are ignored and the
        // countdown continues.
        if (bundle == null) {
            return;
        }
        bundle.putString("home", "home");
        UIHelper.showArtcleDetail(SplashAdverActivity.this, bundle);
        isJump = true;
        finish();
    }
    @OnClick(R.id.jump)
    void jump() {
        UIHelper.showHome(SplashAdverActivity.this);
        isJump = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown messages so none are handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getCount() {
        count--;
        textView.setText("" + count);
        animation.reset();
        textView.startAnimation(animation);
    }
}
