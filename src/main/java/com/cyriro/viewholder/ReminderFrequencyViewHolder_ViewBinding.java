/*
 * Fills the text and check mark fields of a reminder frequency row from the inflated view and
 * clears them again on unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class ReminderFrequencyViewHolder_ViewBinding implements Unbinder {
    private ReminderFrequencyViewHolder target;

    public ReminderFrequencyViewHolder_ViewBinding(ReminderFrequencyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and puts the quoted field name in that error.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.checkMarkImageView = Utils.findRequiredViewAsType(source, R.id.checkMarkImageView, "field 'checkMarkImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ReminderFrequencyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.checkMarkImageView = null;
    }
}
