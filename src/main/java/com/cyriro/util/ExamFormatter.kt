package com.cyriro.util

import com.cyriro.model.Exam2
import com.cyriro.model.QuestionRecord
import com.cyriro.o.DateFormats

object ExamFormatter {

    /**
     * JvmName keeps the Java getter names as getCorrectCount and getIncorrectCount.
     */
    class ExamScoreCounts(
            @get:JvmName("getCorrectCount") val correct: Int,
            @get:JvmName("getIncorrectCount") val incorrect: Int)

    /** Share of correct answers, from 0 to 1. */
    @JvmStatic
    fun getScore(exam: Exam2): Float =
            ScoreCalculator.calculateScore(exam.correctCount() + exam.incorrectCount(), exam.correctCount())

    /** The score as a whole percent, e.g. "76%". */
    @JvmStatic
    fun getScoreText(exam: Exam2): String = "${Math.round(getScore(exam) * 100)}%"

    @JvmStatic
    fun getTitle(exam: Exam2): String = DateFormats.examDateFormat.format(exam.date)

    fun formatDate(exam: Exam2): String = DateFormats.dateFormat().format(exam.date)

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    fun formatDuration(seconds: Long): String {
        // For example, 3725 s is 1 hour, 2 minutes and 5 seconds, shown as 1:02:05. 125 s shows as
        // 2:05.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return if (hours > 0) String.format("%d:%02d:%02d", hours, minutes, seconds % 60)
        else String.format("%d:%02d", minutes, seconds % 60)
    }

    /** Correct and incorrect answers given in the exam to questions of the knowledge area. */
    @JvmStatic
    fun countScores(exam: Exam2, records: List<QuestionRecord>, knowledgeArea: String): ExamScoreCounts {
        // Only this exam's records count, and then only questions in the knowledge area.
        val answers = ExamMetricsCalculator.calculateMetrics(records, exam).filter { it.question.knowledgeArea == knowledgeArea }
                .map { it.answer }
        val correct = answers.count { it.isCorrect }
        // Every answer that is not correct counts as incorrect.
        return ExamScoreCounts(correct, answers.size - correct)
    }
}
