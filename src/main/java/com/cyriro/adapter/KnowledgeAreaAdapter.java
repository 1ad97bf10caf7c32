/*
 * Uses two view types: the first items.size() positions are knowledge area rows, and one final
 * position is the review-all row. getItemViewType picks the holder: a KnowledgeAreaViewHolder for
 * an area, or a plain inflated header view for the last row. Binding tells the holders apart with
 * instanceof and attaches the matching listener callback. With an empty list only the review-all
 * row is shown.
 */
package com.cyriro.adapter;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.R;
import com.cyriro.model.KnowledgeArea;
import com.cyriro.viewholder.KnowledgeAreaViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The scored knowledge areas, followed by a row that reviews them all (its text is given).
 */
public class KnowledgeAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnKnowledgeAreaListener {
        void onReviewAllClicked();

        void onKnowledgeAreaClicked(KnowledgeArea knowledgeArea);
    }

    /**
     * View types that onCreateViewHolder uses to choose which holder to create.
     */
    private static final int TYPE_AREA = 0;
    private static final int TYPE_REVIEW_ALL = 1;

    @StringRes private final int headerText;
    private final OnKnowledgeAreaListener listener;
    /**
     * Starts empty, so before setItems the list holds only the review-all row.
     */
    private List<KnowledgeArea> items = new ArrayList<>();

    public KnowledgeAreaAdapter(@StringRes int headerText, OnKnowledgeAreaListener listener) {
        this.headerText = headerText;
        this.listener = listener;
    }

    public void setItems(List<KnowledgeArea> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list is the review-all row. With 3 areas,
        // positions 0 to 2 are areas and position 3 is review-all.
        return position < items.size() ? TYPE_AREA : TYPE_REVIEW_ALL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AREA) {
            return KnowledgeAreaViewHolder.create(parent);
        }
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_knowledge_area_header, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the row needs
        // no fields of its own.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type, which follows from getItemViewType, decides whether this row is an
        // area or the review-all row.
        if (holder instanceof KnowledgeAreaViewHolder) {
            final KnowledgeArea knowledgeArea = items.get(position);
            ((KnowledgeAreaViewHolder) holder).bind(knowledgeArea);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onKnowledgeAreaClicked(knowledgeArea);
                }
            });
        } else {
            ((TextView) holder.itemView).setText(headerText);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReviewAllClicked();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the review-all row.
        return items.size() + 1;
    }
}
