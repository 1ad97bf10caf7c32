/*
 * List row for a tutor: photo, name, star layout, title, location and a no-ratings text. bind
 * needs a non-null Tutor and fills every view on each call, setting the no-ratings visibility in
 * both branches, so a recycled row shows only the current tutor's state.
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
import com.cyriro.model.Tutor;
import com.cyriro.view.ProfileView;
import com.cyriro.view.WyzantStarLayout;

public class WyzantTutorViewHolder extends RecyclerView.ViewHolder {

    @BindView TextView titleTextView;
    @BindView TextView locationTextView;
    @BindView TextView textNoRatings;
    @BindView TextView nameTextView;
    @BindView WyzantStarLayout wyzantStarRelativeLayout;
    @BindView ProfileView profileView;

    public static WyzantTutorViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_wyzant_tutor, parent, false);
        return new WyzantTutorViewHolder(view);
    }

    public WyzantTutorViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(Tutor tutor) {
        profileView.setPhotoUrl(tutor.getPhotoUrl());
        nameTextView.setText(tutor.getName());
        // The star layout is filled even for an unrated tutor and stays visible; only the
        // no-ratings text toggles.
        wyzantStarRelativeLayout.bindTutor(tutor);
        // A rating of zero or below counts as unrated.
        if (tutor.getRating() <= 0) {
            textNoRatings.setVisibility(View.VISIBLE);
        } else {
            textNoRatings.setVisibility(View.GONE);
        }
        titleTextView.setText(tutor.getTitle());
        locationTextView.setText(tutor.getLocation());
    }
}
