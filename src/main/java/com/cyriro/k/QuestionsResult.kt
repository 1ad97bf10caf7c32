package com.cyriro.k

import com.cyriro.l.QuestionsMetadata
import com.cyriro.model.Question2

/** The questions read from the bundled content, with their metadata. */
class QuestionsResult(private val metadata: QuestionsMetadata, private val questions: List<Question2>) {
    /**
     * Returns the stored objects themselves, not copies, so changes made to the list show through
     * here.
     */
    fun metadata() = metadata
    fun questions() = questions
}
