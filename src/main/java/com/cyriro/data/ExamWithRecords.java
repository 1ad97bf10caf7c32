package com.cyriro.data;

import com.cyriro.model.Exam2;
import com.cyriro.model.QuestionRecord;

import java.util.List;

/** A graded exam with the record of each of its questions. */
public class ExamWithRecords {
    private final Exam2 exam;
    private final List<QuestionRecord> records;

    /**
     * The list is kept as given, not copied, so the caller's later changes show through
     * getRecords.
     */
    public ExamWithRecords(Exam2 exam, List<QuestionRecord> records) {
        this.exam = exam;
        this.records = records;
    }

    public Exam2 getExam() {
        return exam;
    }

    public List<QuestionRecord> getRecords() {
        return records;
    }
}
