/*
 * Records a Question chosen as question of the day, with the answer given and when it was
 * answered. The question link is non-null and auto-refreshed on load. answer and dateAnswered stay
 * null until set.
 */
package com.cyriro.data.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

@Deprecated
public class QuestionOfTheDay implements Serializable {

    public static final String QUESTION_FIELD_NAME = "question_id";

    public static final String DATE_ANSWERED_FIELD_NAME = "dateAnswered";

    public static final String ANSWER_FIELD_NAME = "answer";

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(foreign = true, columnName = QUESTION_FIELD_NAME, foreignAutoRefresh = true, canBeNull = false)
    public Question question;

    @DatabaseField(columnName = DATE_ANSWERED_FIELD_NAME)
    public Date dateAnswered;

    @DatabaseField(columnName = ANSWER_FIELD_NAME)
    public String answer;

    /**
     * This is the only constructor, so callers must assign question directly before saving,
     * because the column cannot be null.
     */
    QuestionOfTheDay() {
    }
}
