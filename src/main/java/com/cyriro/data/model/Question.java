/*
 * Holds one question as an ORMLite row: HTML for the question, optional passage, answer,
 * explanation and reference, plus its knowledge area, type, flags and dates. Wrong options come
 * from the eager distractions collection and pictures from the eager images collection. Both are
 * filled from rows whose question column points back to this id. The knowledge area is
 * auto-refreshed on load. ORMLite builds loaded rows through the no-argument constructor, while
 * new questions go through the full constructor, which fills every non-null column except
 * oldSerial, experience and the archived column.
 */
package com.cyriro.data.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.Date;

@Deprecated
public class Question implements Serializable {

    public static final String TABLE_NAME = "question";

    public static final String KNOWLEDGE_AREA_FIELD_NAME = "knowledge_area_id";

    public static final String SERIAL_FIELD_NAME = "question_serial";

    private static final String OLD_SERIAL_FIELD_NAME = "serial";

    private static final String ID_FIELD_NAME = "id";

    private static final String APP_NAME_FIELD_NAME = "appName";

    public static final String IS_FREE_FIELD_NAME = "isFree";

    private static final String EXPERIENCE_FIELD_NAME = "experience";

    public static final String IS_ARCHIVED_FIELD_NAME = "isArchived";

    private static final String QUESTION_FIELD_NAME = "question";

    private static final String PASSAGE_FIELD_NAME = "passage";

    private static final String REFERENCE_FIELD_NAME = "reference";

    private static final String ANSWER_FIELD_NAME = "answer";

    private static final String EXPLANATION_FIELD_NAME = "explanation";

    private static final String IS_SPECIAL_FIELD_NAME = "isSpecial";

    private static final String IS_FLAGGED_FIELD_NAME = "isFlagged";

    private static final String TYPE_FIELD_NAME = "type";

    private static final String LAST_UPDATED_FIELD_NAME = "lastUpdated";

    private static final String ARCHIVED_FIELD_NAME = "archived";

    private static final String DATE_ADDED_FIELD_NAME = "dateAdded";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    int id;

    /**
     * serial is a nullable text column named question_serial. oldSerial uses the column named
     * serial, holds a non-null int and is never set by the constructor, so new rows store 0 there.
     */
    @DatabaseField(columnName = SERIAL_FIELD_NAME, index = true)
    public String serial;

    @DatabaseField(columnName = OLD_SERIAL_FIELD_NAME, index = true, canBeNull = false)
    @Deprecated
    public int oldSerial;

    @DatabaseField(columnName = APP_NAME_FIELD_NAME, canBeNull = false)
    public String appName;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<QuestionDistractor> distractions;

    @DatabaseField(columnName = KNOWLEDGE_AREA_FIELD_NAME, foreign = true, index = true, foreignAutoRefresh = true, canBeNull = false)
    public KnowledgeArea knowledgeArea;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<QuestionImage> images;

    /**
     * experience defaults to 0 and is indexed; neither constructor assigns it.
     */
    @DatabaseField(canBeNull = false, columnName = EXPERIENCE_FIELD_NAME, index = true)
    public int experience = 0;

    @DatabaseField(columnName = QUESTION_FIELD_NAME, canBeNull = false)
    public String questionHtml;

    @DatabaseField(columnName = PASSAGE_FIELD_NAME)
    public String passageHtml;

    @DatabaseField(columnName = ANSWER_FIELD_NAME, canBeNull = false)
    public String answerHtml;

    @DatabaseField(columnName = EXPLANATION_FIELD_NAME)
    public String explanationHtml;

    @DatabaseField(columnName = REFERENCE_FIELD_NAME)
    public String referenceHtml;

    @DatabaseField(columnName = IS_SPECIAL_FIELD_NAME, canBeNull = false, index = true)
    public boolean isSpecial = false;

    /**
     * isFlagged starts false and neither constructor changes it.
     */
    @DatabaseField(columnName = IS_FLAGGED_FIELD_NAME, canBeNull = false)
    public boolean isFlagged = false;

    @DatabaseField(columnName = IS_FREE_FIELD_NAME, canBeNull = false)
    public boolean isFree = false;

    /**
     * isArchived and archived map to two separate non-null columns. The constructor sets only
     * isArchived, so archived keeps its default of false on new questions.
     */
    @DatabaseField(columnName = IS_ARCHIVED_FIELD_NAME, canBeNull = false)
    public boolean isArchived = false;

    @DatabaseField(columnName = ARCHIVED_FIELD_NAME, canBeNull = false)
    public boolean archived = false;

    @DatabaseField(columnName = TYPE_FIELD_NAME, canBeNull = false)
    public String type;

    @DatabaseField(columnName = DATE_ADDED_FIELD_NAME, canBeNull = false, index = true)
    public Date dateAdded;

    @DatabaseField(columnName = LAST_UPDATED_FIELD_NAME, canBeNull = false)
    public Date lastUpdated;

    Question() {
    }

    /**
     * One Boolean sets both isSpecial and isFree, so a question built here is either both special
     * and free or neither; passing true gives isSpecial = true and isFree = true. The Boolean
     * arguments are unboxed into primitive fields, so null for isSpecialAndFree or isArchived
     * throws a NullPointerException. The same Date object fills dateAdded and lastUpdated, so
     * changing that object later changes both fields.
     */
    public Question(
            String serial,
            String appName,
            KnowledgeArea knowledgeArea,
            String questionHtml,
            String passageHtml,
            String answerHtml,
            String explanationHtml,
            String referenceHtml,
            Boolean isSpecialAndFree,
            Boolean isArchived,
            String type,
            Date added) {
        this.serial = serial;
        this.appName = appName;
        this.knowledgeArea = knowledgeArea;
        this.questionHtml = questionHtml;
        this.passageHtml = passageHtml;
        this.answerHtml = answerHtml;
        this.explanationHtml = explanationHtml;
        this.referenceHtml = referenceHtml;
        this.isSpecial = isSpecialAndFree;
        this.isFree = isSpecialAndFree;
        this.isArchived = isArchived;
        this.type = type;
        this.dateAdded = added;
        this.lastUpdated = added;
    }
}
