/*
 * Connects MigrationActivity's three view fields to views found by id under the source view,
 * failing if a view is missing or of the wrong type; unbind nulls the fields again.
 */
package com.cyriro.migration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MigrationActivity_ViewBinding implements Unbinder {
    private MigrationActivity target;

    public MigrationActivity_ViewBinding(MigrationActivity target, View source) {
        this.target = target;

        target.textProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'textProgress'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        MigrationActivity target = this.target;
        // Clearing target makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textProgress = null;
        target.root = null;
        target.progressBar = null;
    }
}
