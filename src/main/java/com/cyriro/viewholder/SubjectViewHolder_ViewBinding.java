/*
 * Fills the four view fields of a subject row from the inflated view, and unbind drops those
 * references again.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class SubjectViewHolder_ViewBinding implements Unbinder {
    private SubjectViewHolder target;

    /**
     * Every lookup is required, so a layout missing any of these ids makes construction throw.
     */
    public SubjectViewHolder_ViewBinding(SubjectViewHolder target, View source) {
        this.target = target;

        target.textSubject = Utils.findRequiredViewAsType(source, R.id.text_subject, "field 'textSubject'", TextView.class);
        target.textProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'textProgress'", TextView.class);
        // The color strip is found as a plain View, since bind only sets its background color.
        target.viewColor = Utils.findRequiredView(source, R.id.color, "field 'viewColor'");
        target.textPercent = Utils.findRequiredViewAsType(source, R.id.text_percent, "field 'textPercent'", TextView.class);
    }

    @Override
    public void unbind() {
        SubjectViewHolder target = this.target;
        // Unbinding twice throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textSubject = null;
        target.textProgress = null;
        target.viewColor = null;
        target.textPercent = null;
    }
}
