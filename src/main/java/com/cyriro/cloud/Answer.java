/*
 * A Parse object that stores one answer's fields under string keys, with setters that put values
 * and getters that read them back. The exam is stored as an object pointer, and examId reads that
 * pointer's object id. The question serial goes under the questionId key.
 */
package com.cyriro.cloud;

import com.cyriro.model.Exam2;
import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

/**
 * One answer the user gave, in an exam or as question of the day, stored in the Parse class
 * "AnswerRecord".
 */
@ParseClassName("AnswerRecord")
public class Answer extends ParseObject {

    public void setUser(User user) {
        put("user", user);
    }

    public void setExam(Exam2 exam) {
        put("exam", exam);
    }

    /** Null for a question-of-the-day answer. */
    public String examId() {
        ParseObject exam = getParseObject("exam");
        return exam == null ? null : exam.getObjectId();
    }

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public String getAnswer() {
        return getString("answer");
    }

    public void setAnswer(String answer) {
        put("answer", answer);
    }

    public boolean isCorrect() {
        // Parse's getBoolean reads false when no value is stored.
        return getBoolean("correct");
    }

    public void setCorrect(boolean correct) {
        put("correct", correct);
    }

    public void setAttempts(int attempts) {
        put("attempts", attempts);
    }

    public void setSkipped(boolean skipped) {
        put("skipped", skipped);
    }

    public void setAnswerHash(String hash) {
        put("answerHash", hash);
    }

    public String questionId() {
        return getString("questionId");
    }

    public void setQuestionSerial(String serial) {
        // Stored under questionId, the key that questionId() reads back.
        put("questionId", serial);
    }

    /** When the answer was given. */
    public Date getDate() {
        // The no-argument form reads the date key through ParseObject's getDate(String).
        return getDate("date");
    }

    public void setDate(Date date) {
        put("date", date);
    }
}
