/*
 * Shows fixed rows chosen by position: exam history, question-of-the-day history and, for accounts
 * that are not premium, an unlock row. The exam history row shows an ellipsis while loading and
 * the rounded average score once a history with completed exams is bound. A tap reports the row
 * through the listener.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.R;
import com.cyriro.model.CloudExamHistory;
import com.cyriro.viewholder.DashboardItemViewHolder;

/**
 * The dashboard's links: exam history (with the average score), question of the day history and,
 * for accounts without full access, unlocking more practice.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardItemViewHolder> {

    public interface Listener {
        void onExamHistoryClicked();

        void onUnlockClicked();

        void onQotdHistoryClicked();
    }

    /**
     * Rows are identified by position alone, so these constants also set the display order.
     */
    private static final int ROW_EXAM_HISTORY = 0;
    private static final int ROW_QOTD_HISTORY = 1;
    private static final int ROW_UNLOCK = 2;

    private final boolean isPremium;
    private final Listener listener;
    private CloudExamHistory examHistory;
    /**
     * Starts as true, so the score shows an ellipsis until bindExamHistory or setLoading(false) is
     * called.
     */
    private boolean loading = true;

    public DashboardAdapter(boolean isPremium, Listener listener) {
        this.isPremium = isPremium;
        this.listener = listener;
    }

    /**
     * Binding also ends loading, so callers need no separate setLoading(false) call.
     */
    public void bindExamHistory(CloudExamHistory examHistory) {
        this.examHistory = examHistory;
        this.loading = false;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public DashboardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DashboardItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(DashboardItemViewHolder holder, int position) {
        // Cleared first because holders are reused; otherwise a score could appear on the other
        // rows.
        holder.textExamPercent.setText("");
        if (position == ROW_EXAM_HISTORY) {
            holder.textTitle.setText(R.string.exam_history);
            if (loading) {
                holder.textExamPercent.setText("…");
            } else if (examHistory != null && examHistory.getCompletedExamCount() > 0) {
                // The average is a fraction, scaled to a percent and rounded: 0.756 becomes 76%.
                // With no completed exams, or a null history, the text stays blank.
                holder.textExamPercent.setText(Math.round(examHistory.getAverageScore() * 100) + "%");
            }
        } else if (position == ROW_QOTD_HISTORY) {
            holder.textTitle.setText(R.string.qotd_history_title);
        } else {
            holder.textTitle.setText(R.string.unlock_more_practice);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == ROW_EXAM_HISTORY) {
                    listener.onExamHistoryClicked();
                } else if (position == ROW_QOTD_HISTORY) {
                    listener.onQotdHistoryClicked();
                } else {
                    listener.onUnlockClicked();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Premium gives 2 rows, so the unlock row at position 2 never appears. Other accounts get
        // 3 rows.
        return isPremium ? ROW_UNLOCK : ROW_UNLOCK + 1;
    }
}
