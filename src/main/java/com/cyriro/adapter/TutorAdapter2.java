/*
 * Shows one tutor as a header row, a row per subject and a footer. With n subjects, position 0 is
 * the header, 1 to n are subjects and n+1 is the footer, for n+2 rows. The footer's button reports
 * the tutor to the listener.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model.Tutor;
import com.cyriro.model.TutorSubject;
import com.cyriro.viewholder.WyzantTutorDetailFooterViewHolder;
import com.cyriro.viewholder.WyzantTutorDetailHeaderViewHolder;
import com.cyriro.viewholder.WyzantTutorDetailSubjectViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One tutor's page: the header, a row per subject, and a footer whose button contacts the tutor.
 */
public class TutorAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TutorSelectListener {
        void onTutorSelected(Tutor tutor);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SUBJECT = 1;
    private static final int TYPE_FOOTER = 2;

    private final Tutor tutor;
    private final List<TutorSubject> subjects;
    private final TutorSelectListener listener;

    public TutorAdapter2(Tutor tutor, TutorSelectListener listener) {
        this.tutor = tutor;
        // Copied once at construction, so later changes to the tutor's subject list do not appear.
        this.subjects = new ArrayList<>(tutor.getSubjects());
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // For example, with 3 subjects, positions 1 to 3 are subjects and 4 is the footer.
        return position <= subjects.size() ? TYPE_SUBJECT : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return WyzantTutorDetailHeaderViewHolder.create(parent);
        }
        if (viewType == TYPE_SUBJECT) {
            return WyzantTutorDetailSubjectViewHolder.create(parent);
        }
        // Any type other than header or subject is the footer.
        return WyzantTutorDetailFooterViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which matches the type created for that position. A
        // subject at position p binds subjects[p - 1].
        if (holder instanceof WyzantTutorDetailHeaderViewHolder) {
            ((WyzantTutorDetailHeaderViewHolder) holder).bind(tutor);
        } else if (holder instanceof WyzantTutorDetailSubjectViewHolder) {
            ((WyzantTutorDetailSubjectViewHolder) holder).bind(subjects.get(position - 1));
        } else {
            WyzantTutorDetailFooterViewHolder footer = (WyzantTutorDetailFooterViewHolder) holder;
            footer.bind(tutor);
            // Only the button takes the tap, not the whole footer row.
            footer.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTutorSelected(tutor);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer add two rows; with no subjects, the header is followed directly by the
        // footer.
        return subjects.size() + 2;
    }
}
