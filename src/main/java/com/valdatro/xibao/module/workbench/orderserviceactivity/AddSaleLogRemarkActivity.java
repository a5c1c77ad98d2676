/*
 * Editor for a sale remark that hands its text back to the calling screen instead of sending it
 * anywhere. It reuses the order service record layout with a live character counter. On save or
 * delete it puts extras on its own launch intent and finishes with result code 2. An update extra
 * marks an existing remark: the delete button is shown and saleMemo is prefilled. Otherwise the
 * hint shows projectName in colour. The caller tells save from delete by the type extra.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.utils.StringFormatUtil;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ProjectNameEnum;
import com.kristain.common.utils.StringUtils;

/**
 * 销售备注
 */
public class AddSaleLogRemarkActivity extends SwipeBackActivity {

    Bundle bundle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.service_info)
    EditText serviceInfo;
    @Bind(R.id.paperButton_commit)
    PaperButton paperButtonCommit;
    @Bind(R.id.text_lenght)
    TextView textLenght;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addorderservicerecord);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        initView();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText(R.string.addOrderLogText);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        // Without extras, neither the button visibility, the prefill nor the hint is changed here.
        if (bundle != null) {
            if (!StringUtils.isEmpty(bundle.getString("update"))) {
                paperButtonCommit.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(bundle.getString("saleMemo"))) {
                    serviceInfo.setText(bundle.getString("saleMemo"));
                    textLenght.setText(" 最少填写30字，当前" + bundle.getString("saleMemo").length() + "字");
                }
            } else {
                paperButtonCommit.setVisibility(View.GONE);
                // StringFormatUtil receives the whole hint text, the projectName part and
                // color_red2. The styled result of fillColor becomes the hint.
                StringFormatUtil spanString = new StringFormatUtil(this, "记录" + bundle.getString("projectName") + "销售备注...  ...(不少与30个字)", bundle.getString("projectName"), R.color.color_red2).fillColor();
                serviceInfo.setHint(spanString.getResult());
            }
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
                textLenght.setText(" 最少填写30字，当前" + s.length() + "字");
            }
        });
    }

    @OnClick({R.id.btnBack, R.id.btnRight, R.id.paperButton_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.btnRight:
                // Save needs at least 30 characters in both modes, so 29 characters are refused
                // with a toast and 30 are accepted.
                if (StringUtils.isEmpty(serviceInfo.getText().toString())) {
                    Toast.makeText(AddSaleLogRemarkActivity.this, "详细档案内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (serviceInfo.getText().toString().length() < 30) {
                    Toast.makeText(AddSaleLogRemarkActivity.this, "详细档案内容不能少于30个字", Toast.LENGTH_SHORT).show();
                } else {
                    // Reusing getIntent() returns the original extras to the caller together with
                    // the new ones. A type of "update" marks this as a save.
                    Intent intent = getIntent();
                    intent.putExtra("type", "update");
                    // projectId is looked up from the projectName text through
                    // ProjectNameEnum.getCodeByMsg. It falls back to an empty string when there
                    // were no extras.
                    intent.putExtra("projectId", bundle != null ? ProjectNameEnum.getCodeByMsg(bundle.getString("projectName")) : "");
                    intent.putExtra("saleMemo", serviceInfo.getText().toString());
                    setResult(2, intent);
                    this.finish();
                }
                break;
            case R.id.paperButton_commit:
                // Delete returns the original update value, the position under the key postion,
                // and a type of "delete" for the caller to match the entry.
                Intent intent = getIntent();
                intent.putExtra("update", bundle.getString("update"));
                intent.putExtra("postion", bundle.getString("position"));
                intent.putExtra("type", "delete");
                setResult(2, intent);
                this.finish();
                break;
        }
    }
}
