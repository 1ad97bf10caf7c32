/*
 * Pairs each stored answer with its question and per-question metrics, then narrows those records
 * to a single exam.
 */
package com.cyriro.util

import com.cyriro.cloud.Answer
import com.cyriro.model.Exam2
import com.cyriro.model.Metric
import com.cyriro.model.Question2
import com.cyriro.model.QuestionRecord

object ExamMetricsCalculator {

    /** A record for each answer whose question and metrics are stored. */
    fun calculateRecords(questions: List<Question2>, answers: List<Answer>, metrics: List<Metric>): List<QuestionRecord> =
            answers.mapNotNull { answer ->
                val question = questions.firstOrNull { it.id == answer.questionId() }
                // Both lookups scan by question id, and with duplicate ids the first match wins.
                val metric = QuestionFinder.findMetric(metrics, answer.questionId())
                // An answer whose question or metric is missing is dropped rather than failing, so
                // the result can be shorter than answers.
                if (question == null || metric == null) null else QuestionRecord(question, answer, metric)
            }

    /** The records answered in the exam. */
    fun calculateMetrics(records: List<QuestionRecord>, exam: Exam2): List<QuestionRecord> =
            records.filter { it.answer.examId() == exam.objectId }
}
