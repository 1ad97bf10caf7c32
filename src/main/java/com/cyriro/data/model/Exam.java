/*
 * Stores one exam attempt as an ORMLite row: its duration in seconds, planned and answered
 * question counts, answer-display mode and completion date. The questions field is an eager
 * foreign collection of ExamQuestion rows, matched by their exam_id column. Each ExamQuestion must
 * therefore carry this Exam for it to appear here. The counts start at 0 and the mode at false
 * until set.
 */
package com.cyriro.data.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.Date;

@Deprecated
public class Exam implements Serializable {

    private static final String DATE_COMPLETED_FIELD_NAME = "dateCompleted";

    private static final String DURATION_SECS_FIELD_NAME = "durationSecs";

    private static final String QUESTION_COUNT_FIELD_NAME = "questionCount";

    private static final String ANSWERED_COUNT_FIELD_NAME = "answeredCount";

    private static final String SHOW_ANSWERS_INTERACTIVELY_FIELD_NAME = "showAnswersInteractively";

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = DURATION_SECS_FIELD_NAME)
    public int durationSecs = 0;

    @DatabaseField(columnName = QUESTION_COUNT_FIELD_NAME)
    public int questionCount = 0;

    @DatabaseField(columnName = ANSWERED_COUNT_FIELD_NAME)
    public int answeredCount = 0;

    @DatabaseField(columnName = SHOW_ANSWERS_INTERACTIVELY_FIELD_NAME)
    public boolean showAnswersInteractively = false;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<ExamQuestion> questions;

    /**
     * No default is given, so dateCompleted stays null until the exam is finished; the index
     * supports lookups by completion date.
     */
    @DatabaseField(columnName = DATE_COMPLETED_FIELD_NAME, index = true)
    public Date dateCompleted;
}
