package com.cyriro.l

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import java.util.Date

/**
 * Describes the question content installed on the device: its version, size and knowledge areas.
 */
@ParseClassName("QuestionsMetadata")
class QuestionsMetadata : ParseObject() {

    /**
     * The !! throws a NullPointerException when no version is stored on this object.
     */
    fun version(): String = getString("version")!!

    fun setVersion(version: String) = put("version", version)

    /**
     * Parse returns 0 when the key is absent.
     */
    fun questionCount(): Int = getInt("questionCount")

    fun setQuestionCount(count: Int) = put("questionCount", count)

    /**
     * An absent key gives an empty list rather than null.
     */
    fun knowledgeAreas(): List<String> = getList<String>("knowledgeAreas") ?: emptyList()

    fun setKnowledgeAreas(knowledgeAreas: List<String>) = put("knowledgeAreas", knowledgeAreas)

    /** When the server was last asked for newer content. */
    fun lastVersionCheck(): Date? = getDate("lastVersionCheck")

    fun setLastVersionCheck(date: Date) = put("lastVersionCheck", date)

    companion object {
        // Builds a new query on each read, so constraints set on one query do not carry over to
        // the next.
        val query: ParseQuery<QuestionsMetadata>
            get() = ParseQuery.getQuery(QuestionsMetadata::class.java)
    }
}
