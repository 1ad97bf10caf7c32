package com.cyriro.model

/** The score of one knowledge area; areas sort by title. */
class KnowledgeArea(val title: String, val correctCount: Int, val incorrectCount: Int) : Comparable<KnowledgeArea> {
    /**
     * Ordering uses only the title, compared case-sensitively, so two areas with the same title
     * compare as 0.
     */
    override fun compareTo(other: KnowledgeArea) = title.compareTo(other.title)
}
