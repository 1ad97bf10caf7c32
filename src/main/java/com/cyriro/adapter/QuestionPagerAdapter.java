/*
 * Gives a pager one question fragment per record, with the count following the record list. Each
 * fragment is built in complete mode from the record's question and its given answer.
 */
package com.cyriro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyriro.fragment.QuestionFragment;
import com.cyriro.model.QuestionRecord;

import java.util.List;
import java.util.Random;

/** The pages of a graded exam's review: each question with its answers marked, one per record. */
public class QuestionPagerAdapter extends CurrentPagePagerAdapter {

    private final List<QuestionRecord> records;
    private final Random random;

    public QuestionPagerAdapter(FragmentManager fm, List<QuestionRecord> records, Random random) {
        super(fm);
        this.records = records;
        this.random = random;
    }

    @Override
    public Fragment getItem(int position) {
        QuestionRecord record = records.get(position);
        // null goes where attempted answers would be, and the same Random instance is passed for
        // every page.
        return QuestionFragment.Factory.create(record.getQuestion(), QuestionFragment.Mode.IS_COMPLETE,
                record.getAnswer().getAnswer(), null, random);
    }

    @Override
    public int getCount() {
        return records.size();
    }
}
