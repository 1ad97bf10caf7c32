/*
 * Links one Question to one Exam and records the answer given and when it was given. Both links
 * are non-null and auto-refreshed, so loading a row also loads its Exam and Question.
 * Exam.questions is built from these rows through the indexed exam_id column.
 */
package com.cyriro.data.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

@Deprecated
public class ExamQuestion implements Serializable {

    public static final String EXAM_FIELD_NAME = "exam_id";

    public static final String QUESTION_FIELD_NAME = "question_id";

    public static final String DATE_ANSWERED_FIELD_NAME = "dateAnswered";

    public static final String ANSWER_FIELD_NAME = "answer";

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = ANSWER_FIELD_NAME)
    public String answer;

    @DatabaseField(foreign = true, columnName = EXAM_FIELD_NAME, index = true, foreignAutoRefresh = true, canBeNull = false)
    public Exam exam;

    @DatabaseField(foreign = true, columnName = QUESTION_FIELD_NAME, foreignAutoRefresh = true, canBeNull = false)
    public Question question;

    @DatabaseField(columnName = DATE_ANSWERED_FIELD_NAME)
    public Date dateAnswered;

    /**
     * ORMLite uses this no-argument constructor when reading rows; answer and dateAnswered stay
     * null until an answer is recorded.
     */
    ExamQuestion() {
    }

    public ExamQuestion(Exam exam, Question question) {
        this.exam = exam;
        this.question = question;
    }
}
