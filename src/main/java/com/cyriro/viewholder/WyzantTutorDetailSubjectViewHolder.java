/*
 * Row holder for one subject in a tutor's details: create inflates the row without attaching it to
 * the parent, the constructor binds the title and description views, and bind copies both texts
 * from a TutorSubject.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.model.TutorSubject;

public class WyzantTutorDetailSubjectViewHolder extends RecyclerView.ViewHolder {

    @BindView TextView descriptionTextView;
    @BindView TextView titleTextView;

    public static WyzantTutorDetailSubjectViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.item_wyzant_tutor_detail_subject, parent, false);
        return new WyzantTutorDetailSubjectViewHolder(view);
    }

    public WyzantTutorDetailSubjectViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * subject must be non-null. Both texts are set on every bind, so a recycled row is fully
     * overwritten.
     */
    public void bind(TutorSubject subject) {
        titleTextView.setText(subject.getTitle());
        descriptionTextView.setText(subject.getDescription());
    }
}
