/*
 * Lists tutors, empty until setTutors supplies a list; each row is bound by its view holder. A tap
 * passes that row's tutor to the listener.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model.Tutor;
import com.cyriro.viewholder.WyzantTutorViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutors found; a tap opens one.
 */
public class TutorAdapter extends RecyclerView.Adapter<WyzantTutorViewHolder> {

    public interface TutorClickListener {
        void onTutorClicked(Tutor tutor);
    }

    private final TutorClickListener listener;
    private List<Tutor> tutors = new ArrayList<>();

    public TutorAdapter(TutorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the held list itself, the same reference setTutors stored.
     */
    public List<Tutor> getTutors() {
        return tutors;
    }

    public void setTutors(List<Tutor> tutors) {
        // Stored as given and all rows rebound; a null list would fail in getItemCount.
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    @Override
    public WyzantTutorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return WyzantTutorViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(WyzantTutorViewHolder holder, int position) {
        // Captured here so the click reports the tutor bound to this row.
        final Tutor tutor = tutors.get(position);
        holder.bind(tutor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTutorClicked(tutor);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tutors.size();
    }
}
