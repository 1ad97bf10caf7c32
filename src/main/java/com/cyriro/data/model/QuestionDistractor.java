/*
 * Stores one distractor's HTML with a non-null, indexed link to its Question; these rows make up
 * Question.distractions. The link is not auto-refreshed, so after a load only the question's id is
 * set.
 */
package com.cyriro.data.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

@Deprecated
public class QuestionDistractor implements Serializable {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    public String distractionHtml;

    @DatabaseField(foreign = true, index = true, canBeNull = false)
    public Question question;

    QuestionDistractor() {
    }

    public QuestionDistractor(String distractionHtml, Question question) {
        this.distractionHtml = distractionHtml;
        this.question = question;
    }
}
