/*
 * Fills every view field of a ContentViewHolder from a view hierarchy and later clears them again.
 * bind looks up each of the 30 ids under the source, casts the found view to the type of the
 * matching field, and stores it on the target. unbind sets the same 30 fields back to null. The
 * ContentViewHolder constructor calls ButterKnife.bind(this, view), which reaches bind with that
 * view as the source. So the holder's fields are usable only after construction and stop being
 * usable after unbind.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valdatro.xibao.R;

/**
 * The bound T extends ContentViewHolder lets this binder serve subclasses too, because it only
 * touches fields declared on ContentViewHolder. Those fields are package-private, so this class in
 * the same package can assign them directly.
 */
public class ContentViewHolder$$ViewBinder<T extends ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder performs the lookups, and source is the root passed to ButterKnife.bind, here the
     * holder's constructor argument. A lookup finds an id anywhere under that root, not only among
     * its direct children.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field is set in two steps that reuse the local view. findRequiredView throws an
        // error naming the quoted field if the id is absent under source. castView then converts
        // the view to the field's declared type and reports the same description if the view has
        // another class. Because every lookup is required, a layout lacking any one of these ids
        // makes the whole bind fail at the first missing id.
        view = finder.findRequiredView(source, R.id.company_schedule_text, "field 'companyScheduleText'");
        // The cast target is inferred from the assignment, so here it is TextView. For
        // schedule_sum further down it becomes CircleTextImageView.
        target.companyScheduleText = finder.castView(view, R.id.company_schedule_text, "field 'companyScheduleText'");
        view = finder.findRequiredView(source, R.id.company_schedule_layout, "field 'companyScheduleLayout'");
        target.companyScheduleLayout = finder.castView(view, R.id.company_schedule_layout, "field 'companyScheduleLayout'");
        view = finder.findRequiredView(source, R.id.staff_report_text, "field 'staffReportText'");
        target.staffReportText = finder.castView(view, R.id.staff_report_text, "field 'staffReportText'");
        view = finder.findRequiredView(source, R.id.staff_report_layout, "field 'staffReportLayout'");
        target.staffReportLayout = finder.castView(view, R.id.staff_report_layout, "field 'staffReportLayout'");
        // bossLayout, storeManagerLayout and staffLayout are LinearLayouts, while the other
        // containers are RelativeLayouts. Changing a container's class in the layout therefore
        // breaks this cast at runtime, not at compile time.
        view = finder.findRequiredView(source, R.id.boss_layout, "field 'bossLayout'");
        target.bossLayout = finder.castView(view, R.id.boss_layout, "field 'bossLayout'");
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
        // Each section's sum view is a separate lookup from its layout. Both ids must exist under
        // source, even though they appear to belong to one section.
        view = finder.findRequiredView(source, R.id.schedule_sum, "field 'scheduleSum'");
        target.scheduleSum = finder.castView(view, R.id.schedule_sum, "field 'scheduleSum'");
        view = finder.findRequiredView(source, R.id.schedule_layout, "field 'scheduleLayout'");
        target.scheduleLayout = finder.castView(view, R.id.schedule_layout, "field 'scheduleLayout'");
        view = finder.findRequiredView(source, R.id.report_sum, "field 'reportSum'");
        target.reportSum = finder.castView(view, R.id.report_sum, "field 'reportSum'");
        // The report section binds three views, reportSum, reportText and reportLayout. Removing
        // any one from the layout stops bind at that line, leaving the fields after it unset.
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
    }

    /**
     * unbind does no lookups and ignores the finder and source. It only drops the holder's
     * references, so the holder no longer keeps the view hierarchy reachable. Calling it twice is
     * harmless, since each step just assigns null.
     */
    @Override public void unbind(T target) {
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
        // After this last assignment, every field read from the holder yields null until bind runs
        // again. Code that uses the holder after unbind must check for null or bind anew.
        target.todayAddTagLayout = null;
    }
}
