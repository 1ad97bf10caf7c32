/*
 * Fills the eight view fields of a tutor detail header from the inflated view, and unbind nulls
 * them so the holder keeps no references to those views. Lookups run in a different order from the
 * field declarations, which has no effect because each one is independent.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;
import com.cyriro.view.ProfileView;
import com.cyriro.view.WyzantLargeStarLayout;

public class WyzantTutorDetailHeaderViewHolder_ViewBinding implements Unbinder {
    private WyzantTutorDetailHeaderViewHolder target;

    /**
     * The constructor must finish before the holder's bind is used, because every field bind reads
     * is set here.
     */
    public WyzantTutorDetailHeaderViewHolder_ViewBinding(WyzantTutorDetailHeaderViewHolder target, View source) {
        this.target = target;

        target.textSubjects = Utils.findRequiredViewAsType(source, R.id.text_subjects, "field 'textSubjects'", TextView.class);
        target.hourlyRateTextView = Utils.findRequiredViewAsType(source, R.id.hourlyRateTextView, "field 'hourlyRateTextView'", TextView.class);
        // The cast is checked against WyzantLargeStarLayout, so a view of another class at this id
        // throws instead of being assigned.
        target.wyzantStarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.wyzantStarRelativeLayout, "field 'wyzantStarRelativeLayout'", WyzantLargeStarLayout.class);
        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        // ProfileView is also a checked type and is matched the same way.
        target.profileView = Utils.findRequiredViewAsType(source, R.id.profileView, "field 'profileView'", ProfileView.class);
        target.textNoRatings = Utils.findRequiredViewAsType(source, R.id.text_no_ratings, "field 'textNoRatings'", TextView.class);
    }

    @Override
    public void unbind() {
        WyzantTutorDetailHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw.
        this.target = null;

        target.textSubjects = null;
        target.hourlyRateTextView = null;
        target.wyzantStarRelativeLayout = null;
        target.locationTextView = null;
        target.titleTextView = null;
        target.nameTextView = null;
        target.profileView = null;
        target.textNoRatings = null;
    }
}
