/*
 * Builds three review pages from one list of question records: all, correct and incorrect. Each
 * page can be narrowed to one knowledge area. Every page is filtered again whenever it is created.
 * refresh, together with POSITION_NONE, makes the pager drop and rebuild all pages, so changes in
 * the records show up.
 */
package com.cyriro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyriro.R;
import com.cyriro.fragment.ExamQuestionsFragment;
import com.cyriro.model.QuestionRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of an exam's question review: all, correct and incorrect answers, only those of the
 * knowledge area when one is given.
 */
public class ExamMetricsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The position of each title sets that page's filter in getItem, so reordering this array
     * changes which records each tab shows.
     */
    private static final int[] TITLES = {R.string.tab_all, R.string.tab_correct, R.string.tab_incorrect};

    private final Context context;
    private final List<QuestionRecord> records;
    private final String knowledgeArea;

    public ExamMetricsPagerAdapter(FragmentManager fm, Context context, List<QuestionRecord> records, String knowledgeArea) {
        super(fm);
        this.context = context;
        this.records = records;
        this.knowledgeArea = knowledgeArea;
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList<QuestionRecord> page = new ArrayList<>();
        for (QuestionRecord record : records) {
            // A null knowledge area keeps every area. Position 0 keeps every record. Position 1
            // keeps a record when its answer is correct, because true equals true. Position 2
            // compares false with correctness and so keeps the incorrect ones.
            if ((knowledgeArea == null || knowledgeArea.equals(record.getQuestion().getKnowledgeArea()))
                    && (position == 0 || (position == 1) == record.getAnswer().isCorrect())) {
                page.add(record);
            }
        }
        // The fragment gets a new list built for this call, not the adapter's records list.
        return ExamQuestionsFragment.Factory.newInstance(position, page);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /** Rebuilds every page, so that flags changed in the review show. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no page keeps its place, so notifyDataSetChanged removes every page
        // and calls getItem again.
        return POSITION_NONE;
    }
}
