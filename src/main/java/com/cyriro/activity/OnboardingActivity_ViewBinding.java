/*
 * Assigns the onboarding ViewPager (id pager) and its InkPageIndicator to an OnboardingActivity
 * and nulls both on unbind, which throws if it runs twice.
 */
package com.cyriro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commit451.inkpageindicator.InkPageIndicator;
import com.cyriro.R;

public final class OnboardingActivity_ViewBinding implements Unbinder {
    private OnboardingActivity target;

    public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        // Binding fails with IllegalStateException if ink_pager_indicator is absent or is not an
        // InkPageIndicator.
        target.inkPageIndicator = Utils.findRequiredViewAsType(source, R.id.ink_pager_indicator, "field 'inkPageIndicator'", InkPageIndicator.class);
    }

    @Override
    public void unbind() {
        OnboardingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.inkPageIndicator = null;
    }
}
