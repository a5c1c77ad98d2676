/*
 * Shows a list of customer card rows, each with a name and a number, for one member. onCreate
 * reads the intent extras, then initView picks the header and column titles from the "number"
 * extra. initEvent builds the row adapter and the back button. getCustomerCardInfo then sends the
 * member id and number through HttpClient and, on a success status, fills the list from the
 * response's "data.ret" array.
 */
package com.valdatro.xibao.module.application.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.CustomerCardEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

/**
 * 产品项目列表
 * 
 */
public class ProductListActivity extends SwipeBackActivity {

	private TextView textHeadTitle;
	private Button btnBack;
	private TextView content_name;
	private TextView content_number;
	
	private ListView list_view;
	private QuickAdapter<CustomerCardEntity> adapter;
	
	/**
	 * Holds the most recently parsed response rows and is replaced on each successful response.
	 */
	private List<CustomerCardEntity> list;
	private Bundle bundle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_product_list);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 防截屏

		// This must run before initView and getCustomerCardInfo, because both read the "number"
		// and "memberid" extras from this bundle.
		bundle = getIntent().getExtras();

		initView();
		// initEvent runs after initView because it attaches a listener to btnBack, which initView
		// looks up; the adapter must also exist before the response callback uses it.
		initEvent();
		getCustomerCardInfo();
		
		
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
		content_name = (TextView) findViewById(R.id.content_name);
		content_number = (TextView) findViewById(R.id.content_number);
		// A "number" of "2" selects the product titles and "0" selects the project titles; any
		// other value leaves both texts unchanged.
		if (bundle.getString("number").equals("2")) {
			textHeadTitle.setText(R.string.productInfo);
			content_name.setText(R.string.productName);
		} else if (bundle.getString("number").equals("0")) {
			textHeadTitle.setText(R.string.projectInfo);
			content_name.setText(R.string.projectName);
		}

		list_view = (ListView)findViewById(R.id.list_view);

	}

	private void initEvent() {
		adapter = new QuickAdapter<CustomerCardEntity>(this, R.layout.productlist_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, CustomerCardEntity item) {
					Log.e("item__>", item.toString());
					
					// An empty name or number is shown as an empty string in the row.
					helper.setText(R.id.item_content_name, StringUtils.isEmpty(item.getObjectname()) ? "" : item.getObjectname())
						.setText(R.id.item_content_number ,StringUtils.isEmpty(item.getObjectnum()) ? "" : item.getObjectnum());
			}
		};

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	
	/**
	 * 获取会员详细信息
	 */
	private void getCustomerCardInfo() {
		
		CustomerCardEntity card = new CustomerCardEntity();
		if (!StringUtils.isEmpty(bundle.getString("memberid"))) {
			card.setMemberId(bundle.getString("memberid"));
			// The extra is sent as an int, so "2" becomes 2; a non-numeric value throws
			// NumberFormatException here.
			card.setNumber(Integer.parseInt(bundle.getString("number")));
			HttpClient.getCustomerCardDate(card, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					Log.i("getCustomerCardInfoTAG", R.string.getData_success + content);
					JSONObject backObj = JSON.parseObject(content);
					// Status "0" means data was returned, "1000" sends the user to the login
					// screen, and any other status shows a failure toast.
					if ("0".equals(backObj.getString("status"))) {
						
						// "data" is parsed from its string form, and its "ret" field holds the
						// array of card entities.
						JSONObject dataObj = JSONObject.parseObject(backObj.getString("data"));
						list = JSONArray.parseArray(dataObj.getString("ret"),CustomerCardEntity.class);
						Log.e("list---->", list.toString());
						// Clearing before addAll replaces the rows instead of appending them; the
						// list view gets its adapter only when a response succeeds.
						adapter.clear();
						adapter.addAll(list);
		                list_view.setAdapter(adapter);
		                
		               
					} else if ("1000".equals(backObj.getString("status"))) {
						UIHelper.showLogin(ProductListActivity.this);
					} else {
						Toast.makeText(ProductListActivity.this, R.string.getData_failure, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Request request, IOException exception) {
					// A failed request is only logged, so any rows already shown stay as they
					// were.
					Log.i("getCustomerCardInfoTAG", R.string.getData_failure + request.toString());
				}
			}, this);
		} else {
			// Without a member id, no request is sent and the list stays empty.
			Toast.makeText(this, "缺少参数[memberid]", Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
