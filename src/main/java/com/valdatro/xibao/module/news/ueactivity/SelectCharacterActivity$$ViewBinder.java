/*
 * Binds the select-character screen's views to its fields and sends their clicks to its single
 * click handler. bind looks up each view id in the source through the Finder, which throws with
 * the given description when a required view is missing. It then casts the view to the field's
 * declared type and stores it on the target. Seven of the ten views also get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind nulls all ten fields so the
 * target no longer holds the view tree; bind must run before the activity reads any of these
 * fields.
 */
package com.valdatro.xibao.module.news.ueactivity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class SelectCharacterActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.ueactivity.SelectCharacterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id goes into the error raised when a lookup or cast
   * fails, so it names both the field and any method bound to it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener ignores further clicks until it re-enables itself on a later
      // main-thread pass, so a quick double tap reaches onClick once.
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    // The header title, right button and header layout are bound for field access only and get no
    // click listener.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");

    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");

    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");

    view = finder.findRequiredView(source, R.id.boss, "field 'boss' and method 'onClick'");
    target.boss = finder.castView(view, R.id.boss, "field 'boss'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.regional_manger, "field 'regionalManger' and method 'onClick'");
    target.regionalManger = finder.castView(view, R.id.regional_manger, "field 'regionalManger'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.shop_manger, "field 'shopManger' and method 'onClick'");
    target.shopManger = finder.castView(view, R.id.shop_manger, "field 'shopManger'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.adviser, "field 'adviser' and method 'onClick'");
    target.adviser = finder.castView(view, R.id.adviser, "field 'adviser'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.cosmetologist, "field 'cosmetologist' and method 'onClick'");
    target.cosmetologist = finder.castView(view, R.id.cosmetologist, "field 'cosmetologist'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.select_character, "field 'selectCharacter' and method 'onClick'");
    target.selectCharacter = finder.castView(view, R.id.select_character, "field 'selectCharacter'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

  }

  /**
   * Clears every field that bind set, including those with listeners; the listeners themselves
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.layoutHeader = null;
    target.boss = null;
    target.regionalManger = null;
    target.shopManger = null;
    target.adviser = null;
    target.cosmetologist = null;
    target.selectCharacter = null;
  }
}
