/*
 * Base binding for drawer screens: it assigns the NavigationView and DrawerLayout to a
 * NavigationActivity and clears them on unbind. It is not final; the exam readiness and practice
 * bindings extend it, calling this constructor first and this unbind last.
 */
package com.cyriro.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class NavigationActivity_ViewBinding implements Unbinder {
    /**
     * Private, so a subclass binding's own target field does not replace it; each level checks and
     * clears its own reference.
     */
    private NavigationActivity target;

    public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
        this.target = target;

        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        NavigationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.navigationView = null;
        target.drawerLayout = null;
    }
}
