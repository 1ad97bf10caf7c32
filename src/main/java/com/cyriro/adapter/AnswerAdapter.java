package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;

import com.cyriro.model.Question2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Base of the answer lists of one question: one row per answer text, in the order given.
 */
public abstract class AnswerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Implemented by a screen that shows questions and keeps the answers picked for each.
     */
    public interface AnswerListener {
        HashSet<String> getSelectedAnswers(Question2 question);

        void onAnswered(String answer, HashSet<String> selectedAnswers);
    }

    protected final Question2 question;
    /**
     * Rows follow this list as given; it is not copied, so the caller's later changes show after a
     * notify.
     */
    protected final ArrayList<String> answers;

    protected AnswerAdapter(Question2 question, ArrayList<String> answers) {
        this.question = question;
        this.answers = answers;
    }

    /** True when the question is known and this answer is its correct one. */
    protected boolean isCorrect(String answer) {
        // With no question no answer counts as correct; answer must not be null.
        return question != null && answer.equals(question.correctAnswer());
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }
}
