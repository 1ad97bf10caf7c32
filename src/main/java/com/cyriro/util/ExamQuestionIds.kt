/*
 * Lists the question ids of an exam in the exam's own question order.
 */
package com.cyriro.util

import com.cyriro.model.Exam3

object ExamQuestionIds {

    fun fromExam(exam: Exam3): List<String> = exam.questions.map { it.question.id }
}
