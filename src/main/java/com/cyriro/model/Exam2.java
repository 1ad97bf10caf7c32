/*
 * Typed accessors over the Parse fields of a graded exam. Each getter reads the key its setter
 * writes, so a key renamed on one side must be renamed on the other.
 */
package com.cyriro.model;

import com.cyriro.cloud.User;
import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

/**
 * A graded exam, stored in the Parse class "Exam".
 */
@ParseClassName("Exam")
public class Exam2 extends ParseObject {

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public void setUser(User user) {
        put("user", user);
    }

    public void setDateStarted(Date date) {
        put("dateStarted", date);
    }

    /**
     * Reads "dateStarted", the key setDateStarted writes.
     */
    public Date getStartDate() {
        return getDate("dateStarted");
    }

    public void setDateCompleted(Date date) {
        put("dateCompleted", date);
    }

    /** The date the exam was completed. */
    public Date getDate() {
        // The no-argument getDate is an overload that delegates to ParseObject's getDate(String)
        // for the completion date.
        return getDate("dateCompleted");
    }

    public void setCorrectCount(int count) {
        put("correctCount", count);
    }

    /**
     * Parse's getInt returns 0 for a key never set, so an unsaved count reads as 0.
     */
    public int correctCount() {
        return getInt("correctCount");
    }

    public void setIncorrectCount(int count) {
        put("incorrectCount", count);
    }

    public int incorrectCount() {
        return getInt("incorrectCount");
    }

    public void setDurationSeconds(long seconds) {
        put("durationSeconds", seconds);
    }

    /** In seconds. */
    public long duration() {
        // Stored as a long and read back with getLong, so durations beyond the int range keep
        // their value.
        return getLong("durationSeconds");
    }

    public void setExamType(int type) {
        put("examType", type);
    }

    public int examType() {
        return getInt("examType");
    }
}
