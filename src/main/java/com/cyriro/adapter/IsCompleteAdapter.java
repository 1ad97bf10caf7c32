package com.cyriro.adapter;

import android.view.ViewGroup;

import com.cyriro.model.Question2;
import com.cyriro.viewholder.AnswerResultViewHolder;

import java.util.ArrayList;

/**
 * Answers of a finished question: the correct one is marked, and so is a wrong one that was
 * picked. Rows take no taps.
 */
public class IsCompleteAdapter extends AnswerAdapter<AnswerResultViewHolder> {

    private final String selected;

    public IsCompleteAdapter(Question2 question, ArrayList<String> answers, String selected) {
        super(question, answers);
        this.selected = selected;
    }

    @Override
    public AnswerResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AnswerResultViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(AnswerResultViewHolder holder, int position) {
        String answer = answers.get(position);
        boolean correct = isCorrect(answer);
        // The third flag is set for the correct answer always and for the picked one; a null
        // selection flags only the correct answer.
        holder.bind(answer, correct, correct || answer.equals(selected));
    }
}
