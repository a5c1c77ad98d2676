/*
 * Connects each view field of a HomeViewHolder to a view found by resource id, and later releases
 * those views. bind walks a fixed list of ids in order. For each id it asks the Finder for a view
 * that must exist, casts it to the type of the matching field, and stores it on the target. unbind
 * sets the same fields back to null, so the holder stops referencing the view tree. Fields are
 * only valid between a bind call and the next unbind.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valdatro.xibao.R;

/**
 * The bound type is T extends HomeViewHolder, so a subclass of the holder can reuse this binder.
 * The fields are written directly, which works because they are package-private and this class
 * shares their package.
 */
public class HomeViewHolder$$ViewBinder<T extends HomeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries each view from the lookup to its
        // cast.
        View view;
        // findRequiredView fails with an error naming the description, here "field 'fastTrack'",
        // when the id is absent from source. A missing id therefore stops binding here instead of
        // leaving a null field to fail later.
        view = finder.findRequiredView(source, R.id.fast_track, "field 'fastTrack'");
        // castView's result type comes from the field it is assigned to, here ImageView. A view of
        // the wrong class fails here and the error names the field.
        target.fastTrack = finder.castView(view, R.id.fast_track, "field 'fastTrack'");
        view = finder.findRequiredView(source, R.id.jpush_message, "field 'jpushMessage'");
        target.jpushMessage = finder.castView(view, R.id.jpush_message, "field 'jpushMessage'");
        view = finder.findRequiredView(source, R.id.account_name, "field 'accountName'");
        target.accountName = finder.castView(view, R.id.account_name, "field 'accountName'");
        view = finder.findRequiredView(source, R.id.flash_date, "field 'flashDate'");
        target.flashDate = finder.castView(view, R.id.flash_date, "field 'flashDate'");
        view = finder.findRequiredView(source, R.id.flash_image, "field 'flashImage'");
        target.flashImage = finder.castView(view, R.id.flash_image, "field 'flashImage'");
        // The same find-then-cast pair repeats for each field; the description string names the
        // field, which may differ from the id.
        view = finder.findRequiredView(source, R.id.today_work_person_sum, "field 'todayWorkPersonSum'");
        target.todayWorkPersonSum = finder.castView(view, R.id.today_work_person_sum, "field 'todayWorkPersonSum'");
        view = finder.findRequiredView(source, R.id.today_work_layout, "field 'todayWorkLayout'");
        target.todayWorkLayout = finder.castView(view, R.id.today_work_layout, "field 'todayWorkLayout'");
        view = finder.findRequiredView(source, R.id.today_zero_person_sum, "field 'todayZeroPersonSum'");
        target.todayZeroPersonSum = finder.castView(view, R.id.today_zero_person_sum, "field 'todayZeroPersonSum'");
        view = finder.findRequiredView(source, R.id.today_zero_layout, "field 'todayZeroLayout'");
        target.todayZeroLayout = finder.castView(view, R.id.today_zero_layout, "field 'todayZeroLayout'");
        view = finder.findRequiredView(source, R.id.today_one_person_sum, "field 'todayOnePersonSum'");
        target.todayOnePersonSum = finder.castView(view, R.id.today_one_person_sum, "field 'todayOnePersonSum'");
        view = finder.findRequiredView(source, R.id.today_one_layout, "field 'todayOneLayout'");
        target.todayOneLayout = finder.castView(view, R.id.today_one_layout, "field 'todayOneLayout'");
        view = finder.findRequiredView(source, R.id.today_layout, "field 'todayLayout'");
        target.todayLayout = finder.castView(view, R.id.today_layout, "field 'todayLayout'");
        view = finder.findRequiredView(source, R.id.month_completed_person_sum, "field 'monthCompletedPersonSum'");
        target.monthCompletedPersonSum = finder.castView(view, R.id.month_completed_person_sum, "field 'monthCompletedPersonSum'");
        view = finder.findRequiredView(source, R.id.month_completed_layout, "field 'monthCompletedLayout'");
        target.monthCompletedLayout = finder.castView(view, R.id.month_completed_layout, "field 'monthCompletedLayout'");
        view = finder.findRequiredView(source, R.id.month_service_person_sum, "field 'monthServicePersonSum'");
        target.monthServicePersonSum = finder.castView(view, R.id.month_service_person_sum, "field 'monthServicePersonSum'");
        view = finder.findRequiredView(source, R.id.month_service_layout, "field 'monthServiceLayout'");
        target.monthServiceLayout = finder.castView(view, R.id.month_service_layout, "field 'monthServiceLayout'");
        view = finder.findRequiredView(source, R.id.today_service_person_sum, "field 'todayServicePersonSum'");
        target.todayServicePersonSum = finder.castView(view, R.id.today_service_person_sum, "field 'todayServicePersonSum'");
        // The field name starts with a capital letter. The description string copies it exactly
        // and must be kept in step if the field is renamed.
        view = finder.findRequiredView(source, R.id.today_service_person, "field 'TodayServicePerson'");
        target.TodayServicePerson = finder.castView(view, R.id.today_service_person, "field 'TodayServicePerson'");
        view = finder.findRequiredView(source, R.id.today_service_layout, "field 'todayServiceLayout'");
        target.todayServiceLayout = finder.castView(view, R.id.today_service_layout, "field 'todayServiceLayout'");
        // The declared type is the custom AvatarImageView, so the cast succeeds only if the layout
        // uses that class or a subclass of it.
        view = finder.findRequiredView(source, R.id.avatarIv, "field 'avatarIv'");
        target.avatarIv = finder.castView(view, R.id.avatarIv, "field 'avatarIv'");
        view = finder.findRequiredView(source, R.id.account_setting, "field 'accountSetting'");
        target.accountSetting = finder.castView(view, R.id.account_setting, "field 'accountSetting'");
        view = finder.findRequiredView(source, R.id.layout_view, "field 'layoutView'");
        target.layoutView = finder.castView(view, R.id.layout_view, "field 'layoutView'");
        // line_view is stored as a plain View on the holder.
        view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
        // No cast is needed because the field is View, the type findRequiredView already returns.
        target.lineView = view;
        // The id is spelled linearlayout but the field is linearLayout. The description uses the
        // field name, so errors point at the Java side.
        view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.company_schedule_text, "field 'companyScheduleText'");
        target.companyScheduleText = finder.castView(view, R.id.company_schedule_text, "field 'companyScheduleText'");
        view = finder.findRequiredView(source, R.id.company_schedule_layout, "field 'companyScheduleLayout'");
        target.companyScheduleLayout = finder.castView(view, R.id.company_schedule_layout, "field 'companyScheduleLayout'");
        view = finder.findRequiredView(source, R.id.staff_report_text, "field 'staffReportText'");
        target.staffReportText = finder.castView(view, R.id.staff_report_text, "field 'staffReportText'");
        view = finder.findRequiredView(source, R.id.staff_report_layout, "field 'staffReportLayout'");
        target.staffReportLayout = finder.castView(view, R.id.staff_report_layout, "field 'staffReportLayout'");
        view = finder.findRequiredView(source, R.id.boss_layout, "field 'bossLayout'");
        target.bossLayout = finder.castView(view, R.id.boss_layout, "field 'bossLayout'");
        // BadgeView fields are cast the same way; the layout must declare that exact widget type
        // at this id.
        view = finder.findRequiredView(source, R.id.order_remark_sum, "field 'orderRemarkSum'");
        target.orderRemarkSum = finder.castView(view, R.id.order_remark_sum, "field 'orderRemarkSum'");
        view = finder.findRequiredView(source, R.id.order_remark_layout, "field 'orderRemarkLayout'");
        target.orderRemarkLayout = finder.castView(view, R.id.order_remark_layout, "field 'orderRemarkLayout'");
        view = finder.findRequiredView(source, R.id.sale_log_sum, "field 'saleLogSum'");
        target.saleLogSum = finder.castView(view, R.id.sale_log_sum, "field 'saleLogSum'");
        view = finder.findRequiredView(source, R.id.sale_log_layout, "field 'saleLogLayout'");
        target.saleLogLayout = finder.castView(view, R.id.sale_log_layout, "field 'saleLogLayout'");
        view = finder.findRequiredView(source, R.id.customer_sum, "field 'customerSum'");
        target.customerSum = finder.castView(view, R.id.customer_sum, "field 'customerSum'");
        view = finder.findRequiredView(source, R.id.customer_layout, "field 'customerLayout'");
        target.customerLayout = finder.castView(view, R.id.customer_layout, "field 'customerLayout'");
        view = finder.findRequiredView(source, R.id.store_manager_layout, "field 'storeManagerLayout'");
        target.storeManagerLayout = finder.castView(view, R.id.store_manager_layout, "field 'storeManagerLayout'");
        view = finder.findRequiredView(source, R.id.notice_sum, "field 'noticeSum'");
        target.noticeSum = finder.castView(view, R.id.notice_sum, "field 'noticeSum'");
        view = finder.findRequiredView(source, R.id.notice_log_layout, "field 'noticeLogLayout'");
        target.noticeLogLayout = finder.castView(view, R.id.notice_log_layout, "field 'noticeLogLayout'");
        view = finder.findRequiredView(source, R.id.service_sum, "field 'serviceSum'");
        target.serviceSum = finder.castView(view, R.id.service_sum, "field 'serviceSum'");
        view = finder.findRequiredView(source, R.id.service_log_layout, "field 'serviceLogLayout'");
        target.serviceLogLayout = finder.castView(view, R.id.service_log_layout, "field 'serviceLogLayout'");
        view = finder.findRequiredView(source, R.id.return_sum, "field 'returnSum'");
        target.returnSum = finder.castView(view, R.id.return_sum, "field 'returnSum'");
        view = finder.findRequiredView(source, R.id.return_log_layout, "field 'returnLogLayout'");
        target.returnLogLayout = finder.castView(view, R.id.return_log_layout, "field 'returnLogLayout'");
        view = finder.findRequiredView(source, R.id.activate_sum, "field 'activateSum'");
        target.activateSum = finder.castView(view, R.id.activate_sum, "field 'activateSum'");
        view = finder.findRequiredView(source, R.id.activate_customers_layout, "field 'activateCustomersLayout'");
        target.activateCustomersLayout = finder.castView(view, R.id.activate_customers_layout, "field 'activateCustomersLayout'");
        view = finder.findRequiredView(source, R.id.staff_layout, "field 'staffLayout'");
        target.staffLayout = finder.castView(view, R.id.staff_layout, "field 'staffLayout'");
        view = finder.findRequiredView(source, R.id.schedule_sum, "field 'scheduleSum'");
        target.scheduleSum = finder.castView(view, R.id.schedule_sum, "field 'scheduleSum'");
        view = finder.findRequiredView(source, R.id.schedule_layout, "field 'scheduleLayout'");
        target.scheduleLayout = finder.castView(view, R.id.schedule_layout, "field 'scheduleLayout'");
        view = finder.findRequiredView(source, R.id.report_sum, "field 'reportSum'");
        target.reportSum = finder.castView(view, R.id.report_sum, "field 'reportSum'");
        view = finder.findRequiredView(source, R.id.report_text, "field 'reportText'");
        target.reportText = finder.castView(view, R.id.report_text, "field 'reportText'");
        view = finder.findRequiredView(source, R.id.report_layout, "field 'reportLayout'");
        target.reportLayout = finder.castView(view, R.id.report_layout, "field 'reportLayout'");
        view = finder.findRequiredView(source, R.id.today_performance_text, "field 'todayPerformanceText'");
        target.todayPerformanceText = finder.castView(view, R.id.today_performance_text, "field 'todayPerformanceText'");
        view = finder.findRequiredView(source, R.id.today_performance_layout, "field 'todayPerformanceLayout'");
        target.todayPerformanceLayout = finder.castView(view, R.id.today_performance_layout, "field 'todayPerformanceLayout'");
        view = finder.findRequiredView(source, R.id.today_addTag_text, "field 'todayAddTagText'");
        target.todayAddTagText = finder.castView(view, R.id.today_addTag_text, "field 'todayAddTagText'");
        view = finder.findRequiredView(source, R.id.today_addTag_layout, "field 'todayAddTagLayout'");
        target.todayAddTagLayout = finder.castView(view, R.id.today_addTag_layout, "field 'todayAddTagLayout'");
        // The field keeps its underscore name as declared on the holder, and the description
        // string copies it.
        view = finder.findRequiredView(source, R.id.today_performance_view, "field 'today_performance_view'");
        // This is a plain View like lineView, so it is assigned without castView.
        target.today_performance_view = view;
    }

    /**
     * unbind is the counterpart of bind and touches exactly the 55 fields bind assigns. It needs
     * no Finder or source because it only drops references.
     */
    @Override
    public void unbind(T target) {
        // Nulling each field lets the view hierarchy be released while the holder object itself
        // may still be alive. Any read after this point sees null until bind runs again.
        target.fastTrack = null;
        target.jpushMessage = null;
        target.accountName = null;
        target.flashDate = null;
        target.flashImage = null;
        target.todayWorkPersonSum = null;
        target.todayWorkLayout = null;
        target.todayZeroPersonSum = null;
        target.todayZeroLayout = null;
        target.todayOnePersonSum = null;
        target.todayOneLayout = null;
        target.todayLayout = null;
        target.monthCompletedPersonSum = null;
        target.monthCompletedLayout = null;
        target.monthServicePersonSum = null;
        target.monthServiceLayout = null;
        target.todayServicePersonSum = null;
        target.TodayServicePerson = null;
        target.todayServiceLayout = null;
        target.avatarIv = null;
        target.accountSetting = null;
        target.layoutView = null;
        target.lineView = null;
        target.linearLayout = null;
        target.companyScheduleText = null;
        target.companyScheduleLayout = null;
        target.staffReportText = null;
        target.staffReportLayout = null;
        target.bossLayout = null;
        target.orderRemarkSum = null;
        target.orderRemarkLayout = null;
        target.saleLogSum = null;
        target.saleLogLayout = null;
        target.customerSum = null;
        target.customerLayout = null;
        target.storeManagerLayout = null;
        target.noticeSum = null;
        target.noticeLogLayout = null;
        target.serviceSum = null;
        target.serviceLogLayout = null;
        target.returnSum = null;
        target.returnLogLayout = null;
        target.activateSum = null;
        target.activateCustomersLayout = null;
        target.staffLayout = null;
        target.scheduleSum = null;
        target.scheduleLayout = null;
        target.reportSum = null;
        target.reportText = null;
        target.reportLayout = null;
        target.todayPerformanceText = null;
        target.todayPerformanceLayout = null;
        target.todayAddTagText = null;
        target.todayAddTagLayout = null;
        // This is the last field, matching the last lookup in bind. A field added to bind must
        // also be added here, or it keeps its view after unbind.
        target.today_performance_view = null;
    }
}
