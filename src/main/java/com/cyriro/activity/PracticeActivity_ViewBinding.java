/*
 * Extends the drawer bindings to the practice screen. After the parent binds the navigation view
 * and drawer, it assigns the tab layout, a BlockSwipeViewPager and the toolbar to a
 * PracticeActivity. unbind clears these three and then calls the parent's unbind, so the drawer
 * fields are released too.
 */
package com.cyriro.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.cyriro.R;
import com.cyriro.view.BlockSwipeViewPager;

public final class PracticeActivity_ViewBinding extends NavigationActivity_ViewBinding {
    private PracticeActivity target;

    public PracticeActivity_ViewBinding(PracticeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        // The viewPager id must resolve to a BlockSwipeViewPager; a plain ViewPager there would
        // fail the type check.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BlockSwipeViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        PracticeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.toolbar = null;

        // Runs after this class's own guard, so a repeat call throws above before it reaches the
        // parent.
        super.unbind();
    }
}
