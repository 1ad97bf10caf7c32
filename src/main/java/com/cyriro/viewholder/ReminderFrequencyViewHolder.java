/*
 * Row holder for a list of reminder frequencies: create inflates the row into the parent without
 * attaching it, the constructor binds its views, and bindFrequency sets the text for a day count
 * and shows a check mark on the chosen row.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.util.ReminderFrequencyFormatter;

public class ReminderFrequencyViewHolder extends RecyclerView.ViewHolder {

    @BindView public TextView textView;
    @BindView public ImageView checkMarkImageView;

    public static ReminderFrequencyViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_reminder_frequency, parent, false);
        return new ReminderFrequencyViewHolder(view);
    }

    public ReminderFrequencyViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bindFrequency(int days, boolean selected) {
        textView.setText(ReminderFrequencyFormatter.format(itemView.getContext(), days));
        // INVISIBLE rather than GONE keeps the check mark's space, so the text stays in place
        // whether or not the row is selected.
        checkMarkImageView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
