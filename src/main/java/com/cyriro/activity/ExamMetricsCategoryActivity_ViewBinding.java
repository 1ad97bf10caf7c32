/*
 * Binds an ExamMetricsCategoryActivity's view pager, toolbar and tab layout by resource id.
 * unbind() nulls those three fields and throws if it is called a second time.
 */
package com.cyriro.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamMetricsCategoryActivity_ViewBinding implements Unbinder {
  private ExamMetricsCategoryActivity target;

  public ExamMetricsCategoryActivity_ViewBinding(ExamMetricsCategoryActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ExamMetricsCategoryActivity target = this.target;
    // A null target means unbind() has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.toolbar = null;
    target.tabLayout = null;
  }
}
