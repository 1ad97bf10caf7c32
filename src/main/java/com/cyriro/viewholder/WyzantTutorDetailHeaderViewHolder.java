/*
 * Header row for a tutor's details: photo, name, star rating, title, location, hourly rate and a
 * subjects label. bind takes a non-null Tutor and reads every value from it; the subjects label
 * appears only when the tutor has subjects.
 */
package com.cyriro.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.App;
import com.cyriro.R;
import com.cyriro.model.Tutor;
import com.cyriro.view.ProfileView;
import com.cyriro.view.WyzantLargeStarLayout;

public class WyzantTutorDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView TextView hourlyRateTextView;
    @BindView WyzantLargeStarLayout wyzantStarRelativeLayout;
    @BindView TextView locationTextView;
    @BindView TextView titleTextView;
    @BindView TextView nameTextView;
    @BindView ProfileView profileView;
    @BindView TextView textNoRatings;
    @BindView TextView textSubjects;

    public static WyzantTutorDetailHeaderViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_wyzant_tutor_detail_header, parent, false);
        return new WyzantTutorDetailHeaderViewHolder(view);
    }

    public WyzantTutorDetailHeaderViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(Tutor tutor) {
        profileView.setPhotoUrl(tutor.getPhotoUrl());
        nameTextView.setText(tutor.getName());
        wyzantStarRelativeLayout.bindTutor(tutor);
        // A rating of zero or below swaps the star layout for the no-ratings text.
        if (tutor.getRating() <= 0) {
            wyzantStarRelativeLayout.setVisibility(View.GONE);
            textNoRatings.setVisibility(View.VISIBLE);
        }
        titleTextView.setText(tutor.getTitle());
        locationTextView.setText(tutor.getLocation());
        // The color comes from the application context through App.get(), not from the row's own
        // context.
        int color = ContextCompat.getColor(App.get().getApplicationContext(), R.color.primary);
        locationTextView.setTextColor(color);

        // The rate is shown after a dollar sign with no formatting beyond string concatenation.
        hourlyRateTextView.setText("$" + tutor.getHourlyRate());
        // getSubjects must return a non-null list; an empty list hides the label with GONE.
        textSubjects.setVisibility(!tutor.getSubjects().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
