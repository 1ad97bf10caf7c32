package com.cyriro.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

/**
 * The user's record for one question, stored in the Parse class "QuestionMetrics".
 */
@ParseClassName("QuestionMetrics")
public class Metric extends ParseObject {

    public String questionId() {
        // Holds the question's serial, the value Question2.getId returns, not its Parse objectId.
        return getString("questionId");
    }

    public void setQuestionId(String questionId) {
        put("questionId", questionId);
    }

    /** The last answer given, null while the question was never answered. */
    public String answer() {
        return getString("answer");
    }

    public void setAnswer(String answer) {
        put("answer", answer);
    }

    public int experience() {
        // 0 when the value was never set.
        return getInt("experience");
    }

    public void setExperience(int experience) {
        put("experience", experience);
    }

    public boolean isFlagged() {
        // false when the value was never set.
        return getBoolean("flagged");
    }

    public void setFlagged(boolean flagged) {
        put("flagged", flagged);
    }

    public void setFree(boolean free) {
        put("free", free);
    }

    public void setAnswered(boolean answered) {
        // Stored apart from answer(), so setting an answer does not mark the question as answered,
        // and the reverse also holds.
        put("answered", answered);
    }

    public void setAnsweredInExam(boolean answered) {
        put("answeredInExam", answered);
    }

    public void setAnsweredCorrectly(boolean correct) {
        // Independent of setAnswered, so each of the two flags has to be set on its own.
        put("answeredCorrectly", correct);
    }

    public void setNew(boolean isNew) {
        put("new", isNew);
    }

    public void setLastAnsweredDate(Date date) {
        put("lastAnsweredDate", date);
    }

    public void setAnsweredAsQuestionOfTheDay(boolean answered) {
        put("answeredAsQuestionOfTheDay", answered);
    }

    /** Marks the question as the one served as question of the day. */
    public void setQuestionOfTheDay(boolean questionOfTheDay) {
        put("questionOfTheDay", questionOfTheDay);
    }

    /** The time the question was served as question of the day. */
    public Date getDate() {
        return getDate("date");
    }

    public void setDate(Date date) {
        // Stored under "date", apart from lastAnsweredDate, so serving a question does not change
        // when it was last answered.
        put("date", date);
    }
}
