package com.cyriro.model

/** A row of the question list: the question, whether it was answered correctly (null while unanswered) and its flag. */
class QuestionSummary(val question: Question2, val correct: Boolean?, val isFlagged: Boolean)
