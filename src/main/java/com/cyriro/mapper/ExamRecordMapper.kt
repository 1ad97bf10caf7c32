/*
 * Turns answered questions into per-area tallies of correct and incorrect answers, sorted by area
 * title. Both public builders reduce their input to pairs of area and correctness and hand them to
 * byArea, which groups and counts them. knowledgeAreaCounts first passes the records and the exam
 * through ExamMetricsCalculator.calculateMetrics.
 */
package com.cyriro.mapper

import com.cyriro.cloud.Answer
import com.cyriro.model.Exam2
import com.cyriro.model.KnowledgeArea
import com.cyriro.model.Question2
import com.cyriro.model.QuestionRecord
import com.cyriro.util.ExamMetricsCalculator

/** Scores answers by knowledge area. */
object ExamRecordMapper {

    fun fromRecords(records: List<QuestionRecord>): MutableList<KnowledgeArea> =
            byArea(records.map { it.question.knowledgeArea to it.answer.isCorrect })

    /**
     * An answer is matched to the first question whose serial equals its questionId; an answer
     * with no matching question is dropped.
     */
    fun fromAnswers(questions: List<Question2>, answers: List<Answer>): MutableList<KnowledgeArea> =
            byArea(answers.mapNotNull { answer ->
                questions.firstOrNull { it.id == answer.questionId() }?.let { it.knowledgeArea to answer.isCorrect }
            })

    /** The scores of the records answered in the exam. */
    fun knowledgeAreaCounts(exam: Exam2, records: List<QuestionRecord>): List<KnowledgeArea> =
            fromRecords(ExamMetricsCalculator.calculateMetrics(records, exam))

    /**
     * A null area groups under the empty string. For example, (A, true), (A, false), (B, true)
     * give A 1/1 and B 1/0; empty input gives an empty list.
     */
    private fun byArea(results: List<Pair<String?, Boolean>>): MutableList<KnowledgeArea> =
            results.groupBy { it.first ?: "" }
                    .map { (area, answers) -> KnowledgeArea(area, answers.count { it.second }, answers.count { !it.second }) }
                    .sorted().toMutableList()
}
