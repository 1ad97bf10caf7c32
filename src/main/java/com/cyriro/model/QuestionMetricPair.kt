package com.cyriro.model

/** A question with the user's metric for it, as served for the question of the day. */
class QuestionMetricPair(val question: Question2, val metric: Metric)
