package com.cyriro.util

import com.cyriro.model.ExamQuestion2
import com.cyriro.model.QuestionRecord
import com.cyriro.model.QuestionSummary

/**
 * A null result marks an unanswered question. Otherwise AnswerChecker gives true or false.
 */
object RecordConverter {

    /** A row for each question of a running exam; unanswered ones have no result yet. */
    fun toSummaries(questions: List<ExamQuestion2>): ArrayList<QuestionSummary> =
            ArrayList(questions.map { QuestionSummary(it.question, it.answer?.let { answer -> AnswerChecker.isCorrect(it.question, answer) }, it.isFlagged) })
}

/** A row for each reviewed question: its result and flag. */
fun List<QuestionRecord>.extractQuestions(): ArrayList<QuestionSummary> =
        ArrayList(map { QuestionSummary(it.question, it.answer.isCorrect, it.metrics.isFlagged) })
