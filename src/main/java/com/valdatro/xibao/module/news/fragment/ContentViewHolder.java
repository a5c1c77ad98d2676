/*
 * Holds references to the views of one screen section, grouped by feature as a container plus, for
 * most features, a TextView or CircleTextImageView beside it. The constructor binds all fields
 * from the given view at once through ContentViewHolder$$ViewBinder. As a result, every field is
 * non-null once construction returns.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.circleTextView.CircleTextImageView;

public class ContentViewHolder {
    //门店经理
    @Bind(R.id.store_manager_layout)
    LinearLayout storeManagerLayout;

    //员工日志
    @Bind(R.id.staff_report_layout)
    RelativeLayout staffReportLayout;
    /**
     * Fields carry no access modifier because the binder in this package assigns them directly.
     * Making any of them private would break that assignment.
     */
    @Bind(R.id.staff_report_text)
    TextView staffReportText;

    //今日业绩
    @Bind(R.id.today_performance_layout)
    RelativeLayout todayPerformanceLayout;
    @Bind(R.id.today_performance_text)
    TextView todayPerformanceText;

    //今日新增
    @Bind(R.id.today_addTag_layout)
    RelativeLayout todayAddTagLayout;
    @Bind(R.id.today_addTag_text)
    TextView todayAddTagText;

    //老板
    @Bind(R.id.boss_layout)
    LinearLayout bossLayout;

    //公司日志
    @Bind(R.id.company_schedule_layout)
    RelativeLayout companyScheduleLayout;
    @Bind(R.id.company_schedule_text)
    TextView companyScheduleText;

    //全部员工
    @Bind(R.id.staff_layout)
    LinearLayout staffLayout;

    //进度
    @Bind(R.id.schedule_layout)
    RelativeLayout scheduleLayout;
    /**
     * The sum fields are declared as CircleTextImageView, so the binder casts their ids to that
     * class. The layout must use that view class for each of them.
     */
    @Bind(R.id.schedule_sum)
    CircleTextImageView scheduleSum;

    //销售统计
    @Bind(R.id.report_layout)
    RelativeLayout reportLayout;
    @Bind(R.id.report_sum)
    CircleTextImageView reportSum;
    @Bind(R.id.report_text)
    TextView reportText;

    //备注提醒
    @Bind(R.id.order_remark_layout)
    RelativeLayout orderRemarkLayout;
    @Bind(R.id.order_remark_sum)
    CircleTextImageView orderRemarkSum;

    //销程提醒
    @Bind(R.id.sale_log_layout)
    RelativeLayout saleLogLayout;
    @Bind(R.id.sale_log_sum)
    CircleTextImageView saleLogSum;

    //客户分类
    @Bind(R.id.customer_layout)
    RelativeLayout customerLayout;
    @Bind(R.id.customer_sum)
    CircleTextImageView customerSum;

    //公告提醒
    @Bind(R.id.notice_log_layout)
    RelativeLayout noticeLogLayout;
    @Bind(R.id.notice_sum)
    CircleTextImageView noticeSum;

    //维修提醒
    @Bind(R.id.service_log_layout)
    RelativeLayout serviceLogLayout;
    @Bind(R.id.service_sum)
    CircleTextImageView serviceSum;

    //回访提醒
    @Bind(R.id.return_log_layout)
    RelativeLayout returnLogLayout;
    @Bind(R.id.return_sum)
    CircleTextImageView returnSum;

    //活动客户
    @Bind(R.id.activate_customers_layout)
    RelativeLayout activateCustomersLayout;
    @Bind(R.id.activate_sum)
    CircleTextImageView activateSum;

    /**
     * view must contain every bound id, because ButterKnife.bind throws when one is missing. In
     * that case no holder is created. Passing the same view again yields a second holder that
     * points at the same views.
     */
    public ContentViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
