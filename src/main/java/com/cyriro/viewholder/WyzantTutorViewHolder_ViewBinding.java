/*
 * Fills the six view fields of a tutor list row from the inflated view and nulls them on unbind; a
 * binding object can be unbound only once.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;
import com.cyriro.view.ProfileView;
import com.cyriro.view.WyzantStarLayout;

public class WyzantTutorViewHolder_ViewBinding implements Unbinder {
    private WyzantTutorViewHolder target;

    /**
     * Every lookup is required: a missing id, or a view whose class does not match, throws with
     * the quoted field name.
     */
    public WyzantTutorViewHolder_ViewBinding(WyzantTutorViewHolder target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
        target.textNoRatings = Utils.findRequiredViewAsType(source, R.id.text_no_ratings, "field 'textNoRatings'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        // Checked against WyzantStarLayout, a different class from the WyzantLargeStarLayout that
        // the detail header binds under the same id.
        target.wyzantStarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.wyzantStarRelativeLayout, "field 'wyzantStarRelativeLayout'", WyzantStarLayout.class);
        target.profileView = Utils.findRequiredViewAsType(source, R.id.profileView, "field 'profileView'", ProfileView.class);
    }

    @Override
    public void unbind() {
        WyzantTutorViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind fails at the null check above.
        this.target = null;

        target.titleTextView = null;
        target.locationTextView = null;
        target.textNoRatings = null;
        target.nameTextView = null;
        target.wyzantStarRelativeLayout = null;
        target.profileView = null;
    }
}
