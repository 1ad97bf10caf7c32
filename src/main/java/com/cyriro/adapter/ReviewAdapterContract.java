package com.cyriro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyriro.fragment.QuestionFragment;
import com.cyriro.model.ExamQuestion2;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * The pages of a running exam: one QuestionFragment per exam question, showing the answer picked so far and the
 * attempts the listener keeps. Each page's answer order comes from its own seed, drawn in question order, so a page
 * is shuffled the same way whenever it is built again.
 */
public class ReviewAdapterContract extends CurrentPagePagerAdapter {

    /** Implemented by the exam screen, which keeps the attempted answers of each question. */
    public interface AnswerListener {
        HashSet<String> getAttemptedAnswers(ExamQuestion2 question);

        void onAnswered(String answer, HashSet<String> attemptedAnswers);
    }

    private final List<ExamQuestion2> questions;
    private final QuestionFragment.Mode mode;
    private final long[] seeds;
    private final AnswerListener listener;

    public ReviewAdapterContract(FragmentManager fm, List<ExamQuestion2> questions, QuestionFragment.Mode mode,
                                 Random random, AnswerListener listener) {
        super(fm);
        this.questions = questions;
        this.mode = mode;
        this.listener = listener;
        // One seed per question, fixed at construction, so the seeds cover only the questions
        // present now.
        seeds = new long[questions.size()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = random.nextLong();
        }
    }

    @Override
    public Fragment getItem(int position) {
        ExamQuestion2 question = questions.get(position);
        // A fresh Random from the page's seed repeats its order. The attempts are read from the
        // listener each time a page is built.
        return QuestionFragment.Factory.create(question.getQuestion(), mode, question.getAnswer(),
                listener.getAttemptedAnswers(question), new Random(seeds[position]));
    }

    @Override
    public int getCount() {
        return questions.size();
    }
}
