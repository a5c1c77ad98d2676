/*
 * Binds an activity's views to its fields and wires their clicks when bind receives the activity
 * as target plus a view source, and clears those fields again in unbind. bind walks a fixed list
 * of layout ids. For each id it finds the view through the finder, casts it to the type of the
 * matching field on the target and stores it. For ids whose description mentions onClick, it also
 * attaches a debouncing listener that passes the clicked view to the target's single onClick
 * method. The reused local view is the only state carried between steps, and unbind undoes the
 * field assignments of an earlier bind on the same target.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

/**
 * The type parameter lets the binder write straight into the activity's fields, so every field
 * named here must be reachable from this package and keep exactly this name, or this class stops
 * compiling.
 */
public class DailyReportActivity$$ViewBinder<T extends com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every field in one pass, with source being whatever the finder searches. target must not
   * be null because the first assignment dereferences it. A missing id or a view of the wrong type
   * ends the pass partway, leaving earlier fields set and later ones untouched.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference is reused for every lookup and always holds only the most
    // recently found view. That is why each setOnClickListener call sits directly after its own
    // find and cast.
    View view;
    // findRequiredView throws an exception carrying the description text when the id is absent
    // from source, rather than returning null. A layout that drops btnBack therefore fails right
    // here. The description names both the field and onClick because this view feeds both.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    // castView converts the found view to btnBack's declared type, which is inferred from the
    // assignment. A view of an incompatible class makes it throw with a message built from this
    // description instead of a bare ClassCastException.
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener ignores a click that arrives before the library re-enables clicks on
    // the main thread, so a fast double tap reaches onClick once. That suppression is shared by
    // all such listeners, not kept per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This runs only when the debouncer lets the click through. It passes the clicked view p0
        // on unchanged, so target.onClick receives the actual source and one handler can serve
        // every clickable view in this binder.
        target.onClick(p0);
      }
    });
    // textHeadTitle gets only a field and no listener, matching a description that names no
    // method. The same rule holds for every lookup below whose description lacks "and method
    // 'onClick'".
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // Each clickable view from here on repeats the btnBack shape: find, cast into the field, then
    // attach a listener that forwards to target.onClick. Moving a listener after a later find
    // would attach it to the wrong view, because view would already point elsewhere.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id date_text fills the field dateText, so renaming either side means updating the id
    // constant, the field and both description strings together.
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateText' and method 'onClick'");
    target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // preDay and nextDay are found with isfinish between them. Lookup order does not change the
    // result as long as each listener directly follows its own find.
    view = finder.findRequiredView(source, R.id.pre_day, "field 'preDay' and method 'onClick'");
    target.preDay = finder.castView(view, R.id.pre_day, "field 'preDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // isfinish is stored only, with no click handling attached.
    view = finder.findRequiredView(source, R.id.isfinish, "field 'isfinish'");
    target.isfinish = finder.castView(view, R.id.isfinish, "field 'isfinish'");
    view = finder.findRequiredView(source, R.id.next_day, "field 'nextDay' and method 'onClick'");
    target.nextDay = finder.castView(view, R.id.next_day, "field 'nextDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // performanceLayout is clickable, while performance_linearlayout, found next, is stored only.
    // Both are required, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.performance_layout, "field 'performanceLayout' and method 'onClick'");
    target.performanceLayout = finder.castView(view, R.id.performance_layout, "field 'performanceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.performance_linearlayout, "field 'performance_linearlayout'");
    target.performance_linearlayout = finder.castView(view, R.id.performance_linearlayout, "field 'performance_linearlayout'");
    // moneyTopArrows, and later completeTopArrows and unfinishTopArrows, are stored without
    // listeners.
    view = finder.findRequiredView(source, R.id.money_top_arrows, "field 'moneyTopArrows'");
    target.moneyTopArrows = finder.castView(view, R.id.money_top_arrows, "field 'moneyTopArrows'");
    // Each of the following groups binds three views in a fixed order: a plain view, its _month
    // counterpart, then a _layout container. Only the container of the three forwards clicks to
    // onClick.
    view = finder.findRequiredView(source, R.id.havedone_saleConsume, "field 'havedoneSaleConsume'");
    target.havedoneSaleConsume = finder.castView(view, R.id.havedone_saleConsume, "field 'havedoneSaleConsume'");
    view = finder.findRequiredView(source, R.id.havedone_saleConsume_month, "field 'havedoneSaleConsumeMonth'");
    target.havedoneSaleConsumeMonth = finder.castView(view, R.id.havedone_saleConsume_month, "field 'havedoneSaleConsumeMonth'");
    view = finder.findRequiredView(source, R.id.havedone_saleConsume_layout, "field 'havedoneSaleConsumeLayout' and method 'onClick'");
    target.havedoneSaleConsumeLayout = finder.castView(view, R.id.havedone_saleConsume_layout, "field 'havedoneSaleConsumeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same three-view pattern for the SaleHealthBeauty group; only its _layout view gets a
    // listener.
    view = finder.findRequiredView(source, R.id.havedone_saleHealthBeauty, "field 'havedoneSaleHealthBeauty'");
    target.havedoneSaleHealthBeauty = finder.castView(view, R.id.havedone_saleHealthBeauty, "field 'havedoneSaleHealthBeauty'");
    view = finder.findRequiredView(source, R.id.havedone_saleHealthBeauty_month, "field 'havedoneSaleHealthBeautyMonth'");
    target.havedoneSaleHealthBeautyMonth = finder.castView(view, R.id.havedone_saleHealthBeauty_month, "field 'havedoneSaleHealthBeautyMonth'");
    view = finder.findRequiredView(source, R.id.havedone_saleHealthBeauty_layout, "field 'havedoneSaleHealthBeautyLayout' and method 'onClick'");
    target.havedoneSaleHealthBeautyLayout = finder.castView(view, R.id.havedone_saleHealthBeauty_layout, "field 'havedoneSaleHealthBeautyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same three-view pattern for the SaleMedicalBeauty group; only its _layout view gets a
    // listener.
    view = finder.findRequiredView(source, R.id.havedone_saleMedicalBeauty, "field 'havedoneSaleMedicalBeauty'");
    target.havedoneSaleMedicalBeauty = finder.castView(view, R.id.havedone_saleMedicalBeauty, "field 'havedoneSaleMedicalBeauty'");
    view = finder.findRequiredView(source, R.id.havedone_saleMedicalBeauty_month, "field 'havedoneSaleMedicalBeautyMonth'");
    target.havedoneSaleMedicalBeautyMonth = finder.castView(view, R.id.havedone_saleMedicalBeauty_month, "field 'havedoneSaleMedicalBeautyMonth'");
    view = finder.findRequiredView(source, R.id.havedone_saleMedicalBeauty_layout, "field 'havedoneSaleMedicalBeautyLayout' and method 'onClick'");
    target.havedoneSaleMedicalBeautyLayout = finder.castView(view, R.id.havedone_saleMedicalBeauty_layout, "field 'havedoneSaleMedicalBeautyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same three-view pattern for the SaleProject group; only its _layout view gets a listener.
    view = finder.findRequiredView(source, R.id.havedone_saleProject, "field 'havedoneSaleProject'");
    target.havedoneSaleProject = finder.castView(view, R.id.havedone_saleProject, "field 'havedoneSaleProject'");
    view = finder.findRequiredView(source, R.id.havedone_saleProject_month, "field 'havedoneSaleProjectMonth'");
    target.havedoneSaleProjectMonth = finder.castView(view, R.id.havedone_saleProject_month, "field 'havedoneSaleProjectMonth'");
    view = finder.findRequiredView(source, R.id.havedone_saleProject_layout, "field 'havedoneSaleProjectLayout' and method 'onClick'");
    target.havedoneSaleProjectLayout = finder.castView(view, R.id.havedone_saleProject_layout, "field 'havedoneSaleProjectLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The counttostore and counttodoor groups follow the same plain, _month, _layout pattern, with
    // the listener only on the _layout view.
    view = finder.findRequiredView(source, R.id.havedone_counttostore, "field 'havedoneCounttostore'");
    target.havedoneCounttostore = finder.castView(view, R.id.havedone_counttostore, "field 'havedoneCounttostore'");
    view = finder.findRequiredView(source, R.id.havedone_counttostore_month, "field 'havedoneCounttostoreMonth'");
    target.havedoneCounttostoreMonth = finder.castView(view, R.id.havedone_counttostore_month, "field 'havedoneCounttostoreMonth'");
    view = finder.findRequiredView(source, R.id.havedone_counttostore_layout, "field 'havedoneCounttostoreLayout' and method 'onClick'");
    target.havedoneCounttostoreLayout = finder.castView(view, R.id.havedone_counttostore_layout, "field 'havedoneCounttostoreLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedone_counttodoor, "field 'havedoneCounttodoor'");
    target.havedoneCounttodoor = finder.castView(view, R.id.havedone_counttodoor, "field 'havedoneCounttodoor'");
    view = finder.findRequiredView(source, R.id.havedone_counttodoor_month, "field 'havedoneCounttodoorMonth'");
    target.havedoneCounttodoorMonth = finder.castView(view, R.id.havedone_counttodoor_month, "field 'havedoneCounttodoorMonth'");
    view = finder.findRequiredView(source, R.id.havedone_counttodoor_layout, "field 'havedoneCounttodoorLayout' and method 'onClick'");
    target.havedoneCounttodoorLayout = finder.castView(view, R.id.havedone_counttodoor_layout, "field 'havedoneCounttodoorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // completeTopArrows is stored only. complateLayout, spelled exactly as in the layout id, is
    // the clickable container that follows.
    view = finder.findRequiredView(source, R.id.complete_top_arrows, "field 'completeTopArrows'");
    target.completeTopArrows = finder.castView(view, R.id.complete_top_arrows, "field 'completeTopArrows'");
    view = finder.findRequiredView(source, R.id.complate_layout, "field 'complateLayout' and method 'onClick'");
    target.complateLayout = finder.castView(view, R.id.complate_layout, "field 'complateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the groups drop the _month view, and each pairs one plain view with a clickable
    // _layout, as in ordernote, salelog and distribute.
    view = finder.findRequiredView(source, R.id.havedone_ordernote, "field 'havedoneOrdernote'");
    target.havedoneOrdernote = finder.castView(view, R.id.havedone_ordernote, "field 'havedoneOrdernote'");
    view = finder.findRequiredView(source, R.id.havedone_ordernote_layout, "field 'havedoneOrdernoteLayout' and method 'onClick'");
    target.havedoneOrdernoteLayout = finder.castView(view, R.id.havedone_ordernote_layout, "field 'havedoneOrdernoteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedone_salelog, "field 'havedoneSalelog'");
    target.havedoneSalelog = finder.castView(view, R.id.havedone_salelog, "field 'havedoneSalelog'");
    view = finder.findRequiredView(source, R.id.havedone_salelog_layout, "field 'havedoneSalelogLayout' and method 'onClick'");
    target.havedoneSalelogLayout = finder.castView(view, R.id.havedone_salelog_layout, "field 'havedoneSalelogLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedone_distribute, "field 'havedoneDistribute'");
    target.havedoneDistribute = finder.castView(view, R.id.havedone_distribute, "field 'havedoneDistribute'");
    view = finder.findRequiredView(source, R.id.havedone_distribute_layout, "field 'havedoneDistributeLayout' and method 'onClick'");
    target.havedoneDistributeLayout = finder.castView(view, R.id.havedone_distribute_layout, "field 'havedoneDistributeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // StoreAdviserLayout is stored only. The four tags groups after it again pair a plain view
    // with a clickable _layout.
    view = finder.findRequiredView(source, R.id.Store_adviser_layout, "field 'StoreAdviserLayout'");
    target.StoreAdviserLayout = finder.castView(view, R.id.Store_adviser_layout, "field 'StoreAdviserLayout'");
    view = finder.findRequiredView(source, R.id.havedone_tagsnursing, "field 'havedoneTagsnursing'");
    target.havedoneTagsnursing = finder.castView(view, R.id.havedone_tagsnursing, "field 'havedoneTagsnursing'");
    view = finder.findRequiredView(source, R.id.havedone_tagsnursing_layout, "field 'havedoneTagsnursingLayout' and method 'onClick'");
    target.havedoneTagsnursingLayout = finder.castView(view, R.id.havedone_tagsnursing_layout, "field 'havedoneTagsnursingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedone_tagsRevisit, "field 'havedoneTagsRevisit'");
    target.havedoneTagsRevisit = finder.castView(view, R.id.havedone_tagsRevisit, "field 'havedoneTagsRevisit'");
    view = finder.findRequiredView(source, R.id.havedone_tagsRevisit_layout, "field 'havedoneTagsRevisitLayout' and method 'onClick'");
    target.havedoneTagsRevisitLayout = finder.castView(view, R.id.havedone_tagsRevisit_layout, "field 'havedoneTagsRevisitLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedone_tagsRemind, "field 'havedoneTagsRemind'");
    target.havedoneTagsRemind = finder.castView(view, R.id.havedone_tagsRemind, "field 'havedoneTagsRemind'");
    view = finder.findRequiredView(source, R.id.havedone_tagsRemind_layout, "field 'havedoneTagsRemindLayout' and method 'onClick'");
    target.havedoneTagsRemindLayout = finder.castView(view, R.id.havedone_tagsRemind_layout, "field 'havedoneTagsRemindLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedone_tagsActive, "field 'havedoneTagsActive'");
    target.havedoneTagsActive = finder.castView(view, R.id.havedone_tagsActive, "field 'havedoneTagsActive'");
    view = finder.findRequiredView(source, R.id.havedone_tagsActive_layout, "field 'havedoneTagsActiveLayout' and method 'onClick'");
    target.havedoneTagsActiveLayout = finder.castView(view, R.id.havedone_tagsActive_layout, "field 'havedoneTagsActiveLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cosmetologistLayout and unfinishTopArrows are stored only. unfinishLayout, found next, is
    // clickable and forwards to onClick like the others.
    view = finder.findRequiredView(source, R.id.cosmetologist_layout, "field 'cosmetologistLayout'");
    target.cosmetologistLayout = finder.castView(view, R.id.cosmetologist_layout, "field 'cosmetologistLayout'");
    view = finder.findRequiredView(source, R.id.unfinish_top_arrows, "field 'unfinishTopArrows'");
    target.unfinishTopArrows = finder.castView(view, R.id.unfinish_top_arrows, "field 'unfinishTopArrows'");
    view = finder.findRequiredView(source, R.id.unfinish_layout, "field 'unfinishLayout' and method 'onClick'");
    target.unfinishLayout = finder.castView(view, R.id.unfinish_layout, "field 'unfinishLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The Not groups mirror ordernote, salelog and distribute, but their ids follow no single
    // pattern (havedoneNot_ordernote sits beside havedone_ordernoteNot_layout). Each id must match
    // the layout exactly as written here.
    view = finder.findRequiredView(source, R.id.havedoneNot_ordernote, "field 'havedoneNotOrdernote'");
    target.havedoneNotOrdernote = finder.castView(view, R.id.havedoneNot_ordernote, "field 'havedoneNotOrdernote'");
    view = finder.findRequiredView(source, R.id.havedone_ordernoteNot_layout, "field 'havedoneOrdernoteNotLayout' and method 'onClick'");
    target.havedoneOrdernoteNotLayout = finder.castView(view, R.id.havedone_ordernoteNot_layout, "field 'havedoneOrdernoteNotLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedone_salelogNot, "field 'havedoneSalelogNot'");
    target.havedoneSalelogNot = finder.castView(view, R.id.havedone_salelogNot, "field 'havedoneSalelogNot'");
    view = finder.findRequiredView(source, R.id.havedone_salelogNot_layout, "field 'havedoneSalelogNotLayout' and method 'onClick'");
    target.havedoneSalelogNotLayout = finder.castView(view, R.id.havedone_salelogNot_layout, "field 'havedoneSalelogNotLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedone_distributeNot, "field 'havedoneDistributeNot'");
    target.havedoneDistributeNot = finder.castView(view, R.id.havedone_distributeNot, "field 'havedoneDistributeNot'");
    view = finder.findRequiredView(source, R.id.havedone_distributeNot_layout, "field 'havedoneDistributeNotLayout' and method 'onClick'");
    target.havedoneDistributeNotLayout = finder.castView(view, R.id.havedone_distributeNot_layout, "field 'havedoneDistributeNotLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // NotStoreAdviserLayout is stored only. The Not tags groups below mix the havedoneNot_ and
    // havedone_…Not_ forms in their ids and fields, as written.
    view = finder.findRequiredView(source, R.id.Not_Store_adviser_layout, "field 'NotStoreAdviserLayout'");
    target.NotStoreAdviserLayout = finder.castView(view, R.id.Not_Store_adviser_layout, "field 'NotStoreAdviserLayout'");
    view = finder.findRequiredView(source, R.id.havedoneNot_tagsnursing, "field 'havedoneNotTagsnursing'");
    target.havedoneNotTagsnursing = finder.castView(view, R.id.havedoneNot_tagsnursing, "field 'havedoneNotTagsnursing'");
    view = finder.findRequiredView(source, R.id.havedone_tagsnursingNot_layout, "field 'havedoneTagsnursingNotLayout' and method 'onClick'");
    target.havedoneTagsnursingNotLayout = finder.castView(view, R.id.havedone_tagsnursingNot_layout, "field 'havedoneTagsnursingNotLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedoneNot_tagsRevisit, "field 'havedoneNotTagsRevisit'");
    target.havedoneNotTagsRevisit = finder.castView(view, R.id.havedoneNot_tagsRevisit, "field 'havedoneNotTagsRevisit'");
    view = finder.findRequiredView(source, R.id.havedone_tagsRevisitNot_layout, "field 'havedoneTagsRevisitNotLayout' and method 'onClick'");
    target.havedoneTagsRevisitNotLayout = finder.castView(view, R.id.havedone_tagsRevisitNot_layout, "field 'havedoneTagsRevisitNotLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // In this group and the next, both the plain view and the layout use the havedoneNot_ prefix,
    // unlike the two groups before.
    view = finder.findRequiredView(source, R.id.havedoneNot_tagsRemind, "field 'havedoneNotTagsRemind'");
    target.havedoneNotTagsRemind = finder.castView(view, R.id.havedoneNot_tagsRemind, "field 'havedoneNotTagsRemind'");
    view = finder.findRequiredView(source, R.id.havedoneNot_tagsRemind_layout, "field 'havedoneNotTagsRemindLayout' and method 'onClick'");
    target.havedoneNotTagsRemindLayout = finder.castView(view, R.id.havedoneNot_tagsRemind_layout, "field 'havedoneNotTagsRemindLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.havedoneNot_tagsActive, "field 'havedoneNotTagsActive'");
    target.havedoneNotTagsActive = finder.castView(view, R.id.havedoneNot_tagsActive, "field 'havedoneNotTagsActive'");
    view = finder.findRequiredView(source, R.id.havedoneNot_tagsActive_layout, "field 'havedoneNotTagsActiveLayout' and method 'onClick'");
    target.havedoneNotTagsActiveLayout = finder.castView(view, R.id.havedoneNot_tagsActive_layout, "field 'havedoneNotTagsActiveLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // NotcosmetologistLayout, selectTag and tagText are stored only.
    view = finder.findRequiredView(source, R.id.Notcosmetologist_layout, "field 'NotcosmetologistLayout'");
    target.NotcosmetologistLayout = finder.castView(view, R.id.Notcosmetologist_layout, "field 'NotcosmetologistLayout'");
    view = finder.findRequiredView(source, R.id.select_tag, "field 'selectTag'");
    target.selectTag = finder.castView(view, R.id.select_tag, "field 'selectTag'");
    view = finder.findRequiredView(source, R.id.tag_text, "field 'tagText'");
    target.tagText = finder.castView(view, R.id.tag_text, "field 'tagText'");
    // submitBtn is the last view given a listener. Every lookup after this only fills a field.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tag containers and the two count fields are required like every other view, so a layout
    // that omits any of them makes bind throw at that lookup.
    view = finder.findRequiredView(source, R.id.tagcontainerLayout, "field 'tagcontainerLayout'");
    target.tagcontainerLayout = finder.castView(view, R.id.tagcontainerLayout, "field 'tagcontainerLayout'");
    view = finder.findRequiredView(source, R.id.tag_context, "field 'tag_context'");
    target.tag_context = finder.castView(view, R.id.tag_context, "field 'tag_context'");
    view = finder.findRequiredView(source, R.id.taglist_layout, "field 'taglist_layout'");
    target.taglist_layout = finder.castView(view, R.id.taglist_layout, "field 'taglist_layout'");
    // tagcontainerLayout1 has its own id and field, separate from tagcontainerLayout; the two are
    // bound independently.
    view = finder.findRequiredView(source, R.id.tagcontainerLayout1, "field 'tagcontainerLayout1'");
    target.tagcontainerLayout1 = finder.castView(view, R.id.tagcontainerLayout1, "field 'tagcontainerLayout1'");
    view = finder.findRequiredView(source, R.id.superior, "field 'superior'");
    target.superior = finder.castView(view, R.id.superior, "field 'superior'");
    view = finder.findRequiredView(source, R.id.addtag_layout, "field 'addtag_layout'");
    target.addtag_layout = finder.castView(view, R.id.addtag_layout, "field 'addtag_layout'");
    view = finder.findRequiredView(source, R.id.count_on, "field 'count_on'");
    target.count_on = finder.castView(view, R.id.count_on, "field 'count_on'");
    view = finder.findRequiredView(source, R.id.count_off, "field 'count_off'");
    target.count_off = finder.castView(view, R.id.count_off, "field 'count_off'");
  }

  /**
   * Sets to null each field that bind assigned, in the same order, so the target stops holding
   * those views. It does not remove the click listeners, which still reference target through
   * their anonymous classes.
   */
  @Override
  public void unbind(T target) {
    // unbind only writes nulls, so it needs no prior state. After it runs, reading any of these
    // fields yields null, and code that runs later must not dereference them.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.dateText = null;
    target.preDay = null;
    target.isfinish = null;
    target.nextDay = null;
    target.performanceLayout = null;
    target.performance_linearlayout = null;
    target.moneyTopArrows = null;
    target.havedoneSaleConsume = null;
    target.havedoneSaleConsumeMonth = null;
    target.havedoneSaleConsumeLayout = null;
    target.havedoneSaleHealthBeauty = null;
    target.havedoneSaleHealthBeautyMonth = null;
    target.havedoneSaleHealthBeautyLayout = null;
    target.havedoneSaleMedicalBeauty = null;
    target.havedoneSaleMedicalBeautyMonth = null;
    target.havedoneSaleMedicalBeautyLayout = null;
    target.havedoneSaleProject = null;
    target.havedoneSaleProjectMonth = null;
    target.havedoneSaleProjectLayout = null;
    target.havedoneCounttostore = null;
    target.havedoneCounttostoreMonth = null;
    target.havedoneCounttostoreLayout = null;
    target.havedoneCounttodoor = null;
    target.havedoneCounttodoorMonth = null;
    target.havedoneCounttodoorLayout = null;
    target.completeTopArrows = null;
    target.complateLayout = null;
    target.havedoneOrdernote = null;
    target.havedoneOrdernoteLayout = null;
    target.havedoneSalelog = null;
    target.havedoneSalelogLayout = null;
    target.havedoneDistribute = null;
    target.havedoneDistributeLayout = null;
    target.StoreAdviserLayout = null;
    target.havedoneTagsnursing = null;
    target.havedoneTagsnursingLayout = null;
    target.havedoneTagsRevisit = null;
    target.havedoneTagsRevisitLayout = null;
    target.havedoneTagsRemind = null;
    target.havedoneTagsRemindLayout = null;
    target.havedoneTagsActive = null;
    target.havedoneTagsActiveLayout = null;
    target.cosmetologistLayout = null;
    target.unfinishTopArrows = null;
    target.unfinishLayout = null;
    target.havedoneNotOrdernote = null;
    target.havedoneOrdernoteNotLayout = null;
    target.havedoneSalelogNot = null;
    target.havedoneSalelogNotLayout = null;
    target.havedoneDistributeNot = null;
    target.havedoneDistributeNotLayout = null;
    target.NotStoreAdviserLayout = null;
    target.havedoneNotTagsnursing = null;
    target.havedoneTagsnursingNotLayout = null;
    target.havedoneNotTagsRevisit = null;
    target.havedoneTagsRevisitNotLayout = null;
    target.havedoneNotTagsRemind = null;
    target.havedoneNotTagsRemindLayout = null;
    target.havedoneNotTagsActive = null;
    target.havedoneNotTagsActiveLayout = null;
    target.NotcosmetologistLayout = null;
    target.selectTag = null;
    target.tagText = null;
    target.submitBtn = null;
    target.tagcontainerLayout = null;
    target.tag_context = null;
    target.taglist_layout = null;
    target.tagcontainerLayout1 = null;
    target.superior = null;
    target.addtag_layout = null;
    target.count_on = null;
    // count_off is the last field bind sets, so this clears the final one. Any field added to bind
    // needs a matching null assignment here.
    target.count_off = null;
  }
}
