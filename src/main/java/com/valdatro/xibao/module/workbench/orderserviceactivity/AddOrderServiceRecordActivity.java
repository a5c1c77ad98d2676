/*
 * Screen for writing a customer service record. It reads its launch extras into bundle, fills the
 * editor and a live character counter from them, and validates the text when the header submit
 * button is pressed. It then posts the text through HttpClient as either an update or a new
 * record. Whether a serviceInfo extra is present decides the mode: if present it edits an existing
 * record by its int id, and if absent it creates one for customer_id. A seeServicerecord extra
 * adds a button that opens the customer's record list and a button that just closes the screen.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ServiceRecordEntity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * 新增订单跟踪界面类
 */
public class AddOrderServiceRecordActivity extends SwipeBackActivity {

    /**
     * Holds the launch intent's extras for the activity's lifetime. initView, both submit branches
     * and the see-record click all read keys from it.
     */
    Bundle bundle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.service_info)
    EditText serviceInfo;
    @Bind(R.id.see_servicerecord)
    PaperButton seeServicerecord;
    @Bind(R.id.paperButton_commit)
    PaperButton paperButtonCommit;
    @Bind(R.id.text_lenght)
    TextView textLenght;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addorderservicerecord);
        ButterKnife.bind(this);
        // Must come before initView, which reads the extras straight away.
        bundle = getIntent().getExtras();
        initView();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.tijiao);
        textHeadTitle.setText(R.string.servicelog_detail_text);
        // Any non-empty seeServicerecord value shows both extra buttons. The commit button is
        // relabelled here, and onClick only finishes the screen for it.
        if (!StringUtils.isEmpty(bundle.getString("seeServicerecord"))) {
            seeServicerecord.setVisibility(View.VISIBLE);
            paperButtonCommit.setVisibility(View.VISIBLE);
            paperButtonCommit.setText("跳过");
        } else {
            seeServicerecord.setVisibility(View.GONE);
            paperButtonCommit.setVisibility(View.GONE);
        }
        // Prefills the existing text and sets the counter at once, because the watcher is added
        // afterwards and only reacts to later edits. For example, a 42-character extra shows a
        // count of 42.
        if (!StringUtils.isEmpty(bundle.getString("serviceInfo"))) {
            serviceInfo.setText(bundle.getString("serviceInfo"));
            textLenght.setText(" 最少填写30字，当前" + bundle.getString("serviceInfo").length() + "字");
        }
        serviceInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the current length. The 30-character minimum is enforced in onClick,
                // not here.
                textLenght.setText(" 最少填写30字，当前" + s.length() + "字");
            }
        });
    }

    /**
     * 新增客户服务记录
     */
    private void addServiceRecord() {
        // customer_id arrives as a string and must parse as a decimal int. Otherwise
        // Integer.parseInt throws before any request is made.
        ServiceRecordEntity serviceRecordEntity = new ServiceRecordEntity();
        serviceRecordEntity.setCustomerId(Integer.parseInt(bundle.getString("customer_id")));
        serviceRecordEntity.setServiceInfo(serviceInfo.getText().toString());
        HttpClient.addServiceRecord(serviceRecordEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.i("addSaleLogTAG", "返回数据:" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                // Only status "0" shows the server's msg and closes the screen. Status "1000"
                // opens login through UIHelper.showLogin and leaves this screen open. Any other
                // status just shows msg, so the typed text stays and can be resubmitted.
                if ("0".equals(jsonObject.getString("status"))) {
                    Toast.makeText(AddOrderServiceRecordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    AddOrderServiceRecordActivity.this.finish();
                } else if ("1000".equals(jsonObject.getString("status"))) {
                    UIHelper.showLogin(AddOrderServiceRecordActivity.this);
                } else {
                    Toast.makeText(AddOrderServiceRecordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Failures are logged and shown, and the screen stays open with the typed text.
                Log.i("addSaleLogTAG", "失败返回数据:" + request.toString());
                Toast.makeText(AddOrderServiceRecordActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * 更新客户服务记录
     */
    private void updateServiceRecord() {
        ServiceRecordEntity serviceRecordEntity = new ServiceRecordEntity();
        // Edit mode identifies the record by the int id extra instead of customer_id.
        serviceRecordEntity.setId(bundle.getInt("id"));
        serviceRecordEntity.setServiceInfo(serviceInfo.getText().toString());
        // The response is handled the same way as in addServiceRecord: status "0" closes the
        // screen, "1000" goes to login, anything else shows msg.
        HttpClient.updateServiceRecord(serviceRecordEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.i("addSaleLogTAG", "返回数据:" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                if ("0".equals(jsonObject.getString("status"))) {
                    Toast.makeText(AddOrderServiceRecordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    AddOrderServiceRecordActivity.this.finish();
                } else if ("1000".equals(jsonObject.getString("status"))) {
                    UIHelper.showLogin(AddOrderServiceRecordActivity.this);
                } else {
                    Toast.makeText(AddOrderServiceRecordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("addSaleLogTAG", "失败返回数据:" + request.toString());
                Toast.makeText(AddOrderServiceRecordActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }


    @OnClick({R.id.btnBack, R.id.btnRight, R.id.see_servicerecord, R.id.paperButton_commit})
    public void onClick(View view) {
        // Single handler for the four views the binder forwards here.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                // The mode comes from the launch extra, not from what was typed. With a
                // serviceInfo extra the text only has to be non-empty. A new record must also be
                // at least 30 characters long, so 29 characters are refused with a toast and 30
                // are sent.
                if (!StringUtils.isEmpty(bundle.getString("serviceInfo"))) {
                    if (StringUtils.isEmpty(serviceInfo.getText().toString())) {
                        Toast.makeText(AddOrderServiceRecordActivity.this, "详细档案内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        updateServiceRecord();
                    }
                } else {
                    if (StringUtils.isEmpty(serviceInfo.getText().toString())) {
                        Toast.makeText(AddOrderServiceRecordActivity.this, "详细档案内容不能为空", Toast.LENGTH_SHORT).show();
                    } else if (serviceInfo.getText().toString().length() < 30) {
                        Toast.makeText(AddOrderServiceRecordActivity.this, "详细档案内容不能少于30个字", Toast.LENGTH_SHORT).show();
                    } else {
                        addServiceRecord();
                    }
                }
                break;
            case R.id.see_servicerecord:
                // Passes only customer_id and seeServicerecord on to the record list, and this
                // screen is not finished.
                Bundle b = new Bundle();
                b.putString("customer_id", bundle.getString("customer_id"));
                b.putString("seeServicerecord", bundle.getString("seeServicerecord"));
                UIHelper.showOrderServiceRecord(AddOrderServiceRecordActivity.this, b);
                break;
            case R.id.paperButton_commit:
                finish();
                break;
            default:
                break;
        }
    }
}
