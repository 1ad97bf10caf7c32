/*
 * Shows a list of question records that stays empty until setQuestionRecords supplies one. A tap
 * reports the row's position and record to the listener, and each new list rebinds every row.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model.QuestionRecord;
import com.cyriro.viewholder.QuestionOfTheDayViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of the day answered so far; a tap opens one.
 */
public class QuestionOfTheDayAdapter extends RecyclerView.Adapter<QuestionOfTheDayViewHolder> {

    public interface Listener {
        void onClick(int position, QuestionRecord questionRecord);
    }

    private final Listener listener;
    /**
     * Starts empty, so the count is 0 before the first set.
     */
    private List<QuestionRecord> questionRecords = new ArrayList<>();

    public QuestionOfTheDayAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setQuestionRecords(List<QuestionRecord> questionRecords) {
        // The reference is stored as given, so later edits to that list show only after another
        // rebind.
        this.questionRecords = questionRecords;
        notifyDataSetChanged();
    }

    @Override
    public QuestionOfTheDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return QuestionOfTheDayViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(QuestionOfTheDayViewHolder holder, final int position) {
        final QuestionRecord record = questionRecords.get(position);
        holder.bind(record);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and record are the values captured when this row was last bound.
                listener.onClick(position, record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionRecords.size();
    }
}
