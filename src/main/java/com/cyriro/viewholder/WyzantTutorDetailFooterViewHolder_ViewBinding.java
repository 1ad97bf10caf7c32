/*
 * Binds the footer's single button from the inflated view and clears it on unbind; unbind can run
 * only once.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class WyzantTutorDetailFooterViewHolder_ViewBinding implements Unbinder {
    private WyzantTutorDetailFooterViewHolder target;

    public WyzantTutorDetailFooterViewHolder_ViewBinding(WyzantTutorDetailFooterViewHolder target, View source) {
        this.target = target;

        // Throws when the layout has no view with this id or that view is not a Button.
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        WyzantTutorDetailFooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
    }
}
