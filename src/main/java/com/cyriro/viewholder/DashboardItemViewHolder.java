/*
 * Dashboard row holder with no bind method. create inflates item_dashboard and binds the title and
 * exam percent views, and callers then fill those views directly through the public fields.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;

public class DashboardItemViewHolder extends RecyclerView.ViewHolder {

    public static DashboardItemViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_dashboard, parent, false);
        return new DashboardItemViewHolder(view);
    }

    @BindView public TextView textTitle;
    @BindView public TextView textExamPercent;

    /**
     * The constructor is private, so create is the only way to build one.
     */
    private DashboardItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
