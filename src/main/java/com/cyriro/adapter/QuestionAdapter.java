/*
 * Lists questions with their results, in one of two modes chosen by the constructor. In summary
 * mode it shows the given summaries, with a status flag and one highlighted current row, and a tap
 * reports the position to the select listener. In record mode it builds a summary from each
 * record, always shows status and has no current row. A tap there passes the position and record
 * to the click listener. Rows are always drawn from summaries, whose indexes match records in
 * record mode.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model.QuestionRecord;
import com.cyriro.model.QuestionSummary;
import com.cyriro.viewholder.QuestionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of questions with their results. Built either from an exam's question summaries (with
 * the current question marked) or from the graded records of a review.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionViewHolder> {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(int index, QuestionRecord record);
    }

    private final List<QuestionSummary> summaries;
    private final List<QuestionRecord> records;
    private final boolean showAnswerStatus;
    private final int currentIndex;
    private final OnSelectListener selectListener;
    private final OnQuestionClickListener questionClickListener;

    public QuestionAdapter(List<QuestionSummary> summaries, boolean showAnswerStatus, int currentIndex,
                           OnSelectListener listener) {
        // A null list becomes empty, so the adapter shows zero rows.
        this.summaries = summaries != null ? summaries : new ArrayList<QuestionSummary>();
        this.records = null;
        this.showAnswerStatus = showAnswerStatus;
        this.currentIndex = currentIndex;
        this.selectListener = listener;
        this.questionClickListener = null;
    }

    public QuestionAdapter(ArrayList<QuestionRecord> records, OnQuestionClickListener listener) {
        this.records = records != null ? records : new ArrayList<QuestionRecord>();
        this.summaries = new ArrayList<>();
        // One summary per record in the same order, so a row's position indexes both lists.
        for (QuestionRecord record : this.records) {
            summaries.add(new QuestionSummary(record.getQuestion(), record.getAnswer().isCorrect(), record.getMetrics().isFlagged()));
        }
        this.showAnswerStatus = true;
        // -1 never equals a position, so no row is marked current.
        this.currentIndex = -1;
        this.selectListener = null;
        this.questionClickListener = listener;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return QuestionViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, final int position) {
        holder.bind(summaries.get(position), showAnswerStatus, position == currentIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary constructor sets only the select listener and the record constructor
                // only the click listener, so the branch follows the mode.
                if (selectListener != null) {
                    selectListener.onSelect(position);
                } else {
                    // records is non-null only in record mode, the only mode that reaches this
                    // branch.
                    questionClickListener.onQuestionClick(position, records.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }
}
