/*
 * Fills the title, check icon and description fields of a version row from the inflated view and
 * clears them on unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class VersionViewHolder_ViewBinding implements Unbinder {
    private VersionViewHolder target;

    public VersionViewHolder_ViewBinding(VersionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another class, with the quoted
        // field name in the message.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.iconChecked = Utils.findRequiredViewAsType(source, R.id.icon_checked, "field 'iconChecked'", ImageView.class);
        target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        VersionViewHolder target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.iconChecked = null;
        target.textDescription = null;
    }
}
