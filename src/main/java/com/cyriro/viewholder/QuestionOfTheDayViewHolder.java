/*
 * Row for a past question of the day. It shows the question text rendered from HTML, the date of
 * the answer, and a color strip showing whether that answer was right. bind reads from both the
 * record's question and its answer, so the record must carry both.
 */
package com.cyriro.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.model.QuestionRecord;
import com.cyriro.o.DateFormats;
import com.cyriro.util.HtmlTagHandler;

public class QuestionOfTheDayViewHolder extends RecyclerView.ViewHolder {

    public static QuestionOfTheDayViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_question_of_the_day, parent, false);
        return new QuestionOfTheDayViewHolder(view);
    }

    @BindView View viewColor;
    @BindView TextView textQuestion;
    @BindView TextView textDate;

    private QuestionOfTheDayViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final QuestionRecord questionOfTheDay) {
        // The styled Spanned is set as is, unlike the answer rows, so HTML formatting stays
        // visible.
        textQuestion.setText(Html.fromHtml(questionOfTheDay.getQuestion().getText(),
            null, new HtmlTagHandler()));

        // The date shown is the answer's date, formatted with the question date format rather than
        // the exam date format.
        String formattedDate = DateFormats.Companion.getQuestionDateFormat().format(questionOfTheDay.getAnswer().getDate());
        textDate.setText(formattedDate);

        // The strip is booger for a correct answer and lipstick otherwise. It is recolored on
        // every bind, so a recycled row never keeps the old color.
        int color = questionOfTheDay.getAnswer().isCorrect() ?
            ContextCompat.getColor(itemView.getContext(), R.color.booger) :
            ContextCompat.getColor(itemView.getContext(), R.color.lipstick);
        viewColor.setBackgroundColor(color);
    }
}
