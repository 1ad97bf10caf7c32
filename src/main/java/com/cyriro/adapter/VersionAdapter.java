/*
 * Lists versions and checks the one whose version string equals the current version. A tap reports
 * the chosen version to the listener. The one-argument setVersions passes no current version, so
 * no row is checked.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.n.VersionList;
import com.cyriro.viewholder.VersionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The content versions to choose from; the installed one, when given, is checked.
 */
public class VersionAdapter extends RecyclerView.Adapter<VersionViewHolder> {

    public interface VersionSelectListener {
        void onVersionSelected(VersionList.Version version);
    }

    private final VersionSelectListener listener;
    private List<VersionList.Version> versions = new ArrayList<>();
    /**
     * Null when none was given; equals against null is false, so nothing is checked.
     */
    private String currentVersion;

    public VersionAdapter(VersionSelectListener listener) {
        this.listener = listener;
    }

    public void setVersions(List<VersionList.Version> versions) {
        // No current version, so every row binds unchecked.
        setVersions(null, versions);
    }

    public void setVersions(String currentVersion, List<VersionList.Version> versions) {
        this.currentVersion = currentVersion;
        this.versions = versions;
        notifyDataSetChanged();
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VersionViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {
        final VersionList.Version version = versions.get(position);
        // Plain string equality against the version field; a differing case or spacing does not
        // match.
        holder.bind(version, version.version.equals(currentVersion));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the version even when it is already the checked one.
                listener.onVersionSelected(version);
            }
        });
    }

    @Override
    public int getItemCount() {
        return versions.size();
    }
}
