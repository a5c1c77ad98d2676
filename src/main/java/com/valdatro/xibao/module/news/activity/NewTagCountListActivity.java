/*
 * Shows the tags one staff member added on one day, split into four sections: special dates,
 * private life, nursing log and private topics. onCreate binds the views, stores the launching
 * extras and sets the header. loadDate then sends "day" and "staffId" to getNewTagStaffDetail, and
 * makes no request and shows a toast when staffId is empty. On status "0" each of the first four
 * response entries fills one section, but only when its type matches that position. The entry's
 * tagName is itself a JSON array of strings, which becomes the section's tags.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

/**
* 类描述  员工新增标签详情
*/
public class NewTagCountListActivity extends SwipeBackActivity {
	
	@Bind(R.id.btnBack)
	Button btnBack;
	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;
	@Bind(R.id.btnRight)
	TextView btnRight;

    @Bind(R.id.nurselog_count)
    TextView nurselogCount;
    @Bind(R.id.nurselog_tag)
    TagNoOpertContainerLayout nurselogTag;
    @Bind(R.id.nurselog_layout)
    LinearLayout nurselogLayout;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.lifelog_count)
    TextView lifelogCount;
    @Bind(R.id.lifelog_tag)
    TagNoOpertContainerLayout lifelogTag;
    @Bind(R.id.lifelog_layout)
    LinearLayout lifelogLayout;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.topiclog_count)
    TextView topiclogCount;
    @Bind(R.id.topiclog_tag)
    TagNoOpertContainerLayout topiclogTag;
    @Bind(R.id.topiclog_layout)
    LinearLayout topiclogLayout;
    @Bind(R.id.view3)
    View view3;
    @Bind(R.id.speciallog_count)
    TextView speciallogCount;
    @Bind(R.id.speciallog_tag)
    TagNoOpertContainerLayout speciallogTag;
    @Bind(R.id.speciallog_layout)
    LinearLayout speciallogLayout;
    @Bind(R.id.view4)
    View view4;

	/**
	 * loadDate reads "day" and "staffId" from this, so it has to be assigned before loadDate runs,
	 * as onCreate does.
	 */
	private Bundle bundle;//接收传递过来的数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newtagcount);
		ButterKnife.bind(this);
		// 获取传递的参数
		bundle = this.getIntent().getExtras();
		initView();
        // Runs after the bundle is stored and the views are bound, since the response handler
        // writes into those views.
        loadDate();
	}

	/**
	 * 初始化控件数据
	 */
	private void initView() {

		btnBack.setVisibility(View.VISIBLE);
		textHeadTitle.setText("标签详情");

	}

	@OnClick(R.id.btnBack)
	public void onClick() {
		finish();
	}

    /**
     * 获取对应数据
     */
    private void loadDate(){
        final OrderStoreEntity entity =new OrderStoreEntity();
        entity.setDay(bundle.getString("day"));
        entity.setStaffId(bundle.getString("staffId"));

        // A request is sent only when the staffId taken from the extras is non-empty according to
        // StringUtils.isEmpty.
        if(!StringUtils.isEmpty(entity.getStaffId())){
            HttpClient.getNewTagStaffDetail(entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String t) {
                    Log.i("getNewTagStaffDetail","成功返回数据:"+t);
                    JSONObject jo = JSON.parseObject(t);
                    if("0".equals(jo.getString("status"))){//status 0 表示访问接口成功
                        // Each parsed entry carries a type, a count and a tagName holding JSON
                        // text.
                        List<OrderStoreEntity> list = JSON.parseArray(jo.getString("data"), OrderStoreEntity.class);
                        Log.e("list---->",""+list.size());
                        if(list.size()>0){
                            // Entry 0 fills the special-date section only if its type is "1".
                            // Otherwise the section keeps whatever visibility the layout gave it.
                            if(list.get(0).getType().equals("1")){
                                // tagName is parsed a second time as a JSON string array; e.g. a
                                // tagName of ["a","b"] yields two tags.
                                List<String> speciallog_list=JSON.parseArray(list.get(0).getTagName(),String.class);
                                // A null or empty tag list hides both the section and its
                                // separator view4.
                                if(speciallog_list == null || speciallog_list.isEmpty()){
                                    speciallogLayout.setVisibility(View.GONE);
                                    view4.setVisibility(View.GONE);
                                }else{
                                    if(speciallog_list.size()>0){
                                        speciallogLayout.setVisibility(View.VISIBLE);
                                        view4.setVisibility(View.VISIBLE);

                                        // The header shows the entry's count field, not the size
                                        // of the tag list; e.g. a count of 3 gives "特殊日期( 3 )".
                                        speciallogCount.setText("特殊日期( "+list.get(0).getCount()+" )");
                                        // Existing tags are removed first, then the parsed list is
                                        // set.
                                        speciallogTag.removeAllTags();
                                        speciallogTag.setTags(speciallog_list);
                                    }
                                }

                            }
                            // The size check keeps get(1) in range. Entry 1 fills the private-life
                            // section only when its type is "2", and view2 is shown or hidden with
                            // it.
                            if(list.size()>1 && list.get(1).getType().equals("2")){
                                List<String> lifellog_list=JSON.parseArray(list.get(1).getTagName(),String.class);
                                if(lifellog_list == null ||lifellog_list.isEmpty()){
                                    lifelogLayout.setVisibility(View.GONE);
                                    view2.setVisibility(View.GONE);
                                }else{
                                    if(lifellog_list.size()>0){
                                        lifelogLayout.setVisibility(View.VISIBLE);
                                        view2.setVisibility(View.VISIBLE);

                                        lifelogCount.setText("私密生活( "+list.get(1).getCount()+" )");
                                        lifelogTag.removeAllTags();
                                        lifelogTag.setTags(lifellog_list);

                                    }
                                }

                            }
                            // Entry 2 must have type "3" to fill the nursing-log section. That
                            // section is paired with separator view1, so the response order
                            // differs from the numbering of the separators.
                            if(list.size()>2 && list.get(2).getType().equals("3")){
                                List<String> nurselog_list=JSON.parseArray(list.get(2).getTagName(),String.class);
                                if(nurselog_list == null || nurselog_list.isEmpty()){
                                    nurselogLayout.setVisibility(View.GONE);
                                    view1.setVisibility(View.GONE);
                                }else{
                                    if(nurselog_list.size()>0){
                                        nurselogLayout.setVisibility(View.VISIBLE);
                                        view1.setVisibility(View.VISIBLE);

                                        nurselogCount.setText("护理日志( "+list.get(2).getCount()+" )");
                                        nurselogTag.removeAllTags();
                                        nurselogTag.setTags(nurselog_list);

                                    }
                                }

                            }
                            // Entry 3 must have type "4" to fill the private-topic section, whose
                            // separator is view3.
                            if(list.size()>3 && list.get(3).getType().equals("4")){
                                List<String> topiclog_list=JSON.parseArray(list.get(3).getTagName(),String.class);
                                if(topiclog_list == null || topiclog_list.isEmpty()){
                                    topiclogLayout.setVisibility(View.GONE);
                                    view3.setVisibility(View.GONE);
                                }else{
                                    if(topiclog_list.size()>0){
                                        topiclogLayout.setVisibility(View.VISIBLE);
                                        view3.setVisibility(View.VISIBLE);

                                        topiclogCount.setText("私密话题( "+list.get(3).getCount()+" )");
                                        topiclogTag.removeAllTags();
                                        topiclogTag.setTags(topiclog_list);

                                    }
                                }

                            }
                        }
                    }else if("1000".equals(jo.getString("status"))){
                        // Status "1000" sends the user to the login screen.
                        UIHelper.showLogin(NewTagCountListActivity.this);
                    }else{
                        Log.i("getNewTagStaffDetail","获取数据失败:" + t);
                    }
                }
                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure is only logged, and the sections keep their current state.
                    Log.i("getNewTagStaffDetail", "失败返回数据:" + request.toString());
                }
            },this);
        }else{
            // Reached when the extras carry no usable staffId; the toast reports the missing
            // parameter by name.
            Toast.makeText(this,"缺少请求[staffId]",Toast.LENGTH_SHORT).show();
        }
    }

}
