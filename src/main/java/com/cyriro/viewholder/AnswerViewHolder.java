/*
 * RecyclerView row for one selectable answer. create inflates item_answer, the constructor binds
 * the radio button and text, and bind sets both from an answer string and its selected flag.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.util.HtmlTagHandler;

public class AnswerViewHolder extends RecyclerView.ViewHolder {

    public static AnswerViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_answer, parent, false);
        return new AnswerViewHolder(view);
    }

    @BindView public RadioButton radioButton;
    @BindView public TextView textView;

    public AnswerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String answer, boolean isSelected) {
        // The checked state is set on every bind, so a recycled row never keeps the previous
        // answer's selection.
        radioButton.setChecked(isSelected);
        // The HTML is parsed and then flattened to trimmed plain text, which drops any styling.
        textView.setText(Html.fromHtml(answer, null, new HtmlTagHandler()).toString().trim());
    }
}
