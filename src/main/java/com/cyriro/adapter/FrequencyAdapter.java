/*
 * Shows one row for each entry of a fixed list of reminder intervals and checks the row whose
 * value equals the interval given at construction. A tap reports that row's day count to the
 * listener. The checked row does not change here; it changes only when a new adapter is built.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.viewholder.ReminderFrequencyViewHolder;

/**
 * The study reminder choices, in days between reminders (0 = never); the current one is checked.
 */
public class FrequencyAdapter extends RecyclerView.Adapter<ReminderFrequencyViewHolder> {

    public interface Listener {
        void onFrequencySelected(int days);
    }

    /**
     * Rows appear in this order; the position indexes this array directly.
     */
    private static final int[] FREQUENCIES = {0, 1, 2, 3, 7};

    private final int selectedDays;
    private final Listener listener;

    public FrequencyAdapter(int selectedDays, Listener listener) {
        this.selectedDays = selectedDays;
        this.listener = listener;
    }

    @Override
    public ReminderFrequencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ReminderFrequencyViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ReminderFrequencyViewHolder holder, int position) {
        final int days = FREQUENCIES[position];
        // A selectedDays value that is not in FREQUENCIES leaves every row unchecked.
        holder.bindFrequency(days, days == selectedDays);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter only reports the choice; selectedDays stays final, so the check mark
                // moves only if the caller builds a new adapter.
                listener.onFrequencySelected(days);
            }
        });
    }

    @Override
    public int getItemCount() {
        return FREQUENCIES.length;
    }
}
