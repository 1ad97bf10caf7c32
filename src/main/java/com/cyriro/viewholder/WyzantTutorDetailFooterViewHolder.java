/*
 * Footer row under a tutor's details with one button labeled with the tutor's name. The button is
 * shown only when a tutor with a contact URL is given.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.model.Tutor;

public class WyzantTutorDetailFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView public Button button;

    public static WyzantTutorDetailFooterViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_wyzant_tutor_detail_footer, parent, false);
        return new WyzantTutorDetailFooterViewHolder(view);
    }

    public WyzantTutorDetailFooterViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(Tutor tutor) {
        String name = tutor != null ? tutor.getName() : "";
        // A null name yields the bare label "Contact"; otherwise the name follows "Contact ".
        String buttonText = name != null ? "Contact " + name : "Contact";

        button.setText(buttonText);
        // A null tutor hides the button, as does a tutor without a contact URL.
        button.setVisibility(tutor == null || tutor.getContactUrl() == null ? View.GONE : View.VISIBLE);
    }
}
