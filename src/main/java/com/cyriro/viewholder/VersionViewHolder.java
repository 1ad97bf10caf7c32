/*
 * Row holder for a version list entry: shows the version's title, an optional description and a
 * check icon for the selected entry. Each bind sets every view's visibility explicitly, so a
 * recycled row carries no state over from a previous entry.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.n.VersionList;

public class VersionViewHolder extends RecyclerView.ViewHolder {

    @BindView public TextView textTitle;
    @BindView public ImageView iconChecked;
    @BindView public TextView textDescription;

    public static VersionViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_version, parent, false);
        return new VersionViewHolder(view);
    }

    public VersionViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(VersionList.Version version, boolean checked) {
        String name = version.title;
        // TextUtils.isEmpty is true for null and for zero length, so a version with no title falls
        // back to its name.
        if (TextUtils.isEmpty(name)) {
            name = version.name;
        }

        String description = version.description;
        if (TextUtils.isEmpty(description)) {
            textDescription.setVisibility(View.GONE);
        } else {
            textDescription.setVisibility(View.VISIBLE);
            textDescription.setText(description);
        }

        textTitle.setText(name);
        // GONE, unlike INVISIBLE, frees the icon's space when the entry is unchecked.
        iconChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
