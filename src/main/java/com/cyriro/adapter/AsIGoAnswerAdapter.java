/*
 * Binds each answer with whether it is correct and whether it has been tried, both read from the
 * shared attempted set. A tap adds that answer to the set, redraws every row and reports the
 * answer together with the whole set to the listener. The set given to the constructor is the same
 * one that taps change.
 */
package com.cyriro.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model.Question2;
import com.cyriro.viewholder.AnswerResultViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Answers that show right or wrong as soon as they are tried; every tried answer keeps its mark.
 */
public class AsIGoAnswerAdapter extends AnswerAdapter<AnswerResultViewHolder> {

    public interface SetAnswerListener {
        void onAnswerSet(String answer, HashSet<String> attemptedAnswers);
    }

    private final HashSet<String> attempted;
    private final SetAnswerListener listener;

    public AsIGoAnswerAdapter(Question2 question, ArrayList<String> answers, HashSet<String> attempted,
                              SetAnswerListener listener) {
        super(question, answers);
        // A null set becomes an empty one, so contains and add always have a set to work on.
        this.attempted = attempted != null ? attempted : new HashSet<String>();
        this.listener = listener;
    }

    @Override
    public AnswerResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AnswerResultViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(AnswerResultViewHolder holder, int position) {
        final String answer = answers.get(position);
        // Whether an answer shows as tried depends only on the set, so the state survives row
        // recycling.
        holder.bind(answer, isCorrect(answer), attempted.contains(answer));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an answer that was already tried leaves the set unchanged, but the
                // listener is still called.
                attempted.add(answer);
                // Every row is redrawn, not only this one, so each row reflects the set after this
                // tap.
                notifyDataSetChanged();
                // The listener gets the live set, so later taps change what it already holds.
                listener.onAnswerSet(answer, attempted);
            }
        });
    }
}
