package com.cyriro.model

/** The progress in one knowledge area across all exams, for the exam-readiness screens. */
class Subject(
        val name: String,
        val correct: Int,
        val attempted: Int,
        val total: Int,
        val exams: List<Exam2>,
        val questions: List<QuestionRecord>)
