/*
 * Shows one check box per knowledge area name. setKnowledgeAreas replaces the names and copies the
 * selected ones into the adapter's own set. Binding checks a box when its name is in that set. A
 * user's change updates the set first and then reports the change to the listener. Keeping the set
 * here means rows that scroll away and come back show the user's latest choices.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyriro.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A check box for every knowledge area, checked when the area is selected for new exams.
 */
public class KnowledgeAreaAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface KnowledgeAreaCheckListener {
        void onKnowledgeAreaChecked(String knowledgeArea, boolean checked);
    }

    private final KnowledgeAreaCheckListener listener;
    private List<String> knowledgeAreas = new ArrayList<>();
    /**
     * Owned by the adapter. It is filled with a copy of the given selection, so later changes to
     * the caller's list do not affect it.
     */
    private final Set<String> selected = new HashSet<>();

    public KnowledgeAreaAdapter2(KnowledgeAreaCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the selection to exactly the given one: the old set is cleared before the new names
     * are added.
     */
    public void setKnowledgeAreas(List<String> knowledgeAreas, List<String> selectedKnowledgeAreas) {
        this.knowledgeAreas = knowledgeAreas;
        selected.clear();
        selected.addAll(selectedKnowledgeAreas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_knowledge_area_check, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String knowledgeArea = knowledgeAreas.get(position);
        // The inflated layout's root is cast to CheckBox, so that root must be a CheckBox.
        CheckBox checkBox = (CheckBox) holder.itemView;
        // The old listener goes first, so setting a recycled row's state reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(knowledgeArea);
        // Checked state comes from the set, not from the reused view.
        checkBox.setChecked(selected.contains(knowledgeArea));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set is updated before the listener runs, so a rebind triggered from the
                // listener already sees the new state.
                if (isChecked) {
                    selected.add(knowledgeArea);
                } else {
                    selected.remove(knowledgeArea);
                }
                listener.onKnowledgeAreaChecked(knowledgeArea, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return knowledgeAreas.size();
    }
}
