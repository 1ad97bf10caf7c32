package com.cyriro.model;

import com.cyriro.cloud.User;
import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * The user's running totals over all graded exams, stored in the Parse class "ExamHistory".
 */
@ParseClassName("ExamHistory")
public class CloudExamHistory extends ParseObject {

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public void setUser(User user) {
        put("user", user);
    }

    public int totalCorrect() {
        return getInt("correctAnswers");
    }

    public void addCorrectAnswers(int count) {
        // Parse applies the increment on the server when the object is saved, so adds from two
        // devices are summed instead of one overwriting the other.
        increment("correctAnswers", count);
    }

    public int totalAttempted() {
        return getInt("answeredQuestions");
    }

    public void addAnsweredQuestions(int count) {
        increment("answeredQuestions", count);
    }

    /** The number of exams taken. */
    public int getCompletedExamCount() {
        return getInt("completedExamCount");
    }

    public void setCompletedExamCount(int count) {
        put("completedExamCount", count);
    }

    public void incrementExamCount() {
        // Adds one on the server, in the same way as the other counters.
        increment("completedExamCount");
    }

    /** The mean of the per-exam scores, as a fraction. */
    public double getAverageScore() {
        Number score = getNumber("averageScore");
        // Reads 0 when the value was never set.
        return score == null ? 0 : score.doubleValue();
    }

    /**
     * Stored from a float and read back as a double, so the value can differ slightly. Example:
     * 0.1f reads back as 0.10000000149.
     */
    public void setAverageScore(float score) {
        put("averageScore", score);
    }
}
