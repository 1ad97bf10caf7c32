/*
 * Shows a question's answers as a list where a tap marks one answer as chosen and reports it. The
 * chosen text is held in the adapter: each bind compares a row's answer with it to set the checked
 * state, and a tap stores the new answer, rebinds every row, then tells the listener.
 */
package com.cyriro.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model.Question2;
import com.cyriro.viewholder.AnswerViewHolder;

import java.util.ArrayList;

/**
 * Answers with radio buttons; one may be picked, and no result is shown.
 */
public class NormalAnswerAdapter extends AnswerAdapter<AnswerViewHolder> {

    public interface AnswerListener {
        void onAnswerSelected(Question2 question, String answer);
    }

    private final AnswerListener listener;
    /**
     * When null, no answer equals it, so no row is checked.
     */
    private String selected;

    public NormalAnswerAdapter(Question2 question, ArrayList<String> answers, String selected, AnswerListener listener) {
        super(question, answers);
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AnswerViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        final String answer = answers.get(position);
        holder.bind(answer, answer.equals(selected));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = answer;
                // Rebinds all rows because the row that was checked before may be anywhere in the
                // list.
                notifyDataSetChanged();
                listener.onAnswerSelected(question, answer);
            }
        });
    }
}
