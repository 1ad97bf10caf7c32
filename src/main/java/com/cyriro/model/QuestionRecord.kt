package com.cyriro.model

import com.cyriro.cloud.Answer

/** A question together with the user's answer to it and the user's metrics for it. */
class QuestionRecord(val question: Question2, val answer: Answer, val metrics: Metric)
