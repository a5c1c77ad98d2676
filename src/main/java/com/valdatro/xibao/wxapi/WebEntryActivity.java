/*
 * Shows a web page inside a scrollable screen and, for pages opened by a url extra, fills a panel
 * with read statistics fetched from the server. The intent's "home" extra picks the mode. When it
 * is non-empty, an article address is built from articleId and back presses go to the home screen.
 * When it is empty, the url extra is appended to the base URL and loadData runs. After each load
 * the page calls resize through the "App" JavaScript bridge, so the WebView grows to the content
 * height inside the ScrollView.
 */
package com.valdatro.xibao.wxapi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ArticleEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

public class WebEntryActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.see_sum)
    TextView seeSum;
    @Bind(R.id.see_store)
    TextView seeStore;
    @Bind(R.id.see_staff)
    TextView seeStaff;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Intent extras read once in onCreate. Later handlers read "home", "account", "url" and
     * "rolekey" from it.
     */
    private Bundle bundle;
    private String web_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artcle_detail);
        ButterKnife.bind(this);
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (!StringUtils.isEmpty(bundle.getString("home"))){
                // Example: with home set and articleId "7", web_url becomes the base URL plus
                // "/cms/articleInfo?articleId=7".
                web_url = HttpClient.getBaseUrl() + "/cms/articleInfo?articleId=" + bundle.getString("articleId");
            }else { web_url = HttpClient.getBaseUrl() + bundle.getString("url");
                Log.e("url----->",bundle.getString("url"));

            }
        }
        if (bundle!=null && StringUtils.isEmpty(bundle.getString("home"))) {
            loadData();
        }
        // initView runs before initEvent so that JavaScript and the other settings are in place
        // before initEvent loads web_url.
        initView();
        initEvent();
    }

    private void initView(){
        btnBack.setVisibility(View.VISIBLE);
        WebSettings webSettings=webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        String ua= webSettings.getUserAgentString();
        // Keeps the default user agent and appends an extra token to it.
        webSettings.setUserAgentString(ua+" Rong/2.0");
        webSettings.setPluginState(WebSettings.PluginState.ON);
    }
    private void initEvent() {
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                textHeadTitle.setText(title);
            }
        });
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("android_url---->",url);
                // Scrolls the outer ScrollView slightly, then asks the page for its rendered
                // height, which comes back through resize.
                scrollView.smoothScrollTo(0,20);
                webview.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                // The statistics panel is shown only in url mode, the same mode in which onCreate
                // calls loadData.
                if (StringUtils.isEmpty(bundle.getString("home"))) {
                    linearlayout.setVisibility(View.VISIBLE);
                }else {
                    linearlayout.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto, geo and tel links go to whatever app handles ACTION_VIEW. If no such app
                // exists, the error is logged and the page stays as it is.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url
                        .startsWith("tel:")){
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("android_url---->", url);
                    }
                }else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that this method handled the navigation,
                // including the loadUrl call above for ordinary links.
                return true;
            }
        });
        // Exposes this activity to page scripts as the object App, so App.resize reaches the
        // resize method below.
        webview.addJavascriptInterface(this,"App");
        webview.loadUrl(web_url);
    }
    /**
     * Page scripts call this off the UI thread, so the layout change is posted with runOnUiThread.
     * The height arrives in CSS pixels and is scaled by screen density: 800 at density 2.0 gives
     * 1600 pixels. The width is set to the full screen width.
     */
    @JavascriptInterface
    public void resize(final float height){
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                webview.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }
    /**
     * 浏览量
     */
    private void loadData(){
        // Builds the request from the account extra and, when present, an id cut from the url
        // extra.
        ArticleEntity param = new ArticleEntity();
        param.setAccount(bundle.getString("account"));
        if(!StringUtils.isEmpty(bundle.getString("url"))){
            // Takes everything after the first '=': for "detail?id=42" the text is "42", which
            // parseInt turns into 42. That tail must be a plain integer for parseInt to accept it.
            String id = bundle.getString("url").toString().substring(bundle.getString("url").toString().indexOf("=")+1,bundle.getString("url").toString().length());
            param.setId(Integer.parseInt(id));
        }

        HttpClient.getSchooldetail(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.i("getSchooldetail", "成功返回数据:" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                // Any status other than "0" stops here. "1000" opens the login screen, and other
                // statuses are only logged.
                if (!"0".equals(jsonObject.getString("status"))) {
                    if ("1000".equals(jsonObject.getString("status"))){
                        UIHelper.showLogin(WebEntryActivity.this);
                    }else{
                        Log.i("getSchooldetail", "2131165263" + response);
                    }
                    return;
                }
                // The store list is read from the "reader" key and the staff list from the "store"
                // key. The role check below picks which list is shown.
                List<ArticleEntity> store = JSON.parseArray(jsonObject.getString("reader"),ArticleEntity.class);

                JSONObject total = JSON.parseObject(jsonObject.getString("total"));

                List<ArticleEntity> staff = JSON.parseArray(jsonObject.getString("store"),ArticleEntity.class);

                // The sum line combines the userNum and readNum values from the total object.
                seeSum.setText("共有" + total.getString("userNum")+"人阅读" +total.getString("readNum") + "次");
                if (!StringUtils.isEmpty(bundle.getString("rolekey"))) {
                    // BOSS and AREAMANAGER see store names from the staff list, and other roles
                    // see user names from the store list. Each name is followed by ", ", so the
                    // text ends with a trailing separator. With no rolekey, neither text is set.
                    if (RoleEnum.BOSS.getCode().equals(bundle.getString("rolekey")) || RoleEnum.AREAMANAGER.getCode().equals(bundle.getString("rolekey"))) {
                        String staff_name = "";
                        for (ArticleEntity sta : staff) {
                            staff_name = staff_name + sta.getStoreName() + ", ";
                        }
                        seeStore.setText("无一人查看门店：");
                        seeStaff.setText(staff_name);
                    }else {
                        String store_name = "";
                        for (ArticleEntity sto : store) {
                            store_name = store_name + sto.getUserName() + ", ";
                        }
                        seeStore.setText("本店查看人：");
                        seeStaff.setText(store_name);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A failure only logs the request and leaves the statistics texts unchanged.
                Log.i("getSchooldetail", "失败返回数据:" + request.toString());
            }
        },this);
    }

    //手机自带返回键直接跳到首页，重新定义处理点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // In home mode, back opens the home screen and finishes the activity, returning true so
        // the key is consumed. Other keys, and back in url mode, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(bundle.getString("home"))) {
            UIHelper.showHome(this);
            this.finish();
        } else  {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
    @OnClick(R.id.btnBack)
    public void onClick() {
        // Follows the same home-mode rule as onKeyDown, but the activity finishes in both modes.
        if (!StringUtils.isEmpty(bundle.getString("home"))) {
            UIHelper.showHome(this);
        }
        this.finish();
        linearlayout.setVisibility(View.GONE);
    }
}
