package com.cyriro.util

import com.cyriro.model.Metric

/**
 * When several metrics share the id, the first match wins.
 */
object QuestionFinder {

    /** The metrics of the question with the serial, if any. */
    @JvmStatic
    fun findMetric(metrics: List<Metric>, serial: String): Metric? = metrics.firstOrNull { it.questionId() == serial }
}
