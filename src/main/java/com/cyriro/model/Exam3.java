package com.cyriro.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

/**
 * An exam being taken: its question slots with the answers given so far, kept pinned on the
 * device until it is graded.
 */
@ParseClassName("InProgressExam")
public class Exam3 extends ParseObject {

    public List<ExamQuestion2> getQuestions() {
        return getList("questions");
    }

    public void setQuestions(List<ExamQuestion2> questions) {
        put("questions", questions);
    }

    /** Finished when every question has an answer. */
    public boolean isFinished() {
        // Expects the questions to be set, because getList returns null otherwise. An exam with no
        // questions counts as finished.
        for (ExamQuestion2 question : getQuestions()) {
            if (question.getAnswer() == null) return false;
        }
        return true;
    }

    /** 1 shows each answer as it is given, 0 at the end. */
    public int getMode() {
        return getInt("mode");
    }

    public void setMode(int mode) {
        put("mode", mode);
    }

    public Date getStartDate() {
        return getDate("startDate");
    }

    public void setStartDate(Date date) {
        put("startDate", date);
    }

    /** The share of questions answered, from 0 to 100. */
    public double getPercentComplete() {
        List<ExamQuestion2> questions = getQuestions();
        // Guards the division: no questions reads as 0 percent, even though isFinished calls such
        // an exam finished.
        if (questions.isEmpty()) return 0;
        int answered = 0;
        for (ExamQuestion2 question : questions) {
            if (question.getAnswer() != null) answered++;
        }
        // Example: 3 answered out of 4 gives 75.0.
        return answered * 100.0 / questions.size();
    }

    public long getElapsedSeconds() {
        // 0 until the value is first set.
        return getLong("elapsedSeconds");
    }

    public void setElapsedSeconds(long seconds) {
        put("elapsedSeconds", seconds);
    }
}
