/*
 * Assigns the title and description fields of a tutor subject row from the inflated view and nulls
 * them on unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class WyzantTutorDetailSubjectViewHolder_ViewBinding implements Unbinder {
    private WyzantTutorDetailSubjectViewHolder target;

    public WyzantTutorDetailSubjectViewHolder_ViewBinding(WyzantTutorDetailSubjectViewHolder target, View source) {
        this.target = target;

        // Both ids must exist as TextViews in the row layout, or construction throws with the
        // quoted field name.
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WyzantTutorDetailSubjectViewHolder target = this.target;
        // Catches a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descriptionTextView = null;
        target.titleTextView = null;
    }
}
