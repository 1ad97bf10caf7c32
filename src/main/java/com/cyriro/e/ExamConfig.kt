package com.cyriro.e

import com.cyriro.App
import com.cyriro.l.QuestionsMetadata
import java.io.Serializable

/**
 * What an exam is built from: its type, either a fixed list of question ids or the knowledge areas
 * to draw from (empty for all), how many questions, whether only flagged questions are drawn, and
 * the feedback mode (0 shows the answers at the end, 1 as you go).
 */
class ExamConfig private constructor(
        val examType: Int,
        val questionIds: ArrayList<String>?,
        val knowledgeAreas: ArrayList<String>,
        var questionCount: Int,
        val showFlaggedQuestions: Boolean,
        val feedbackMode: Int) : Serializable {

    companion object {

        /** A practice exam from the exam builder's settings, within what the metadata holds. */
        fun create(metadata: QuestionsMetadata): ExamConfig {
            val preferences = App.get().preferences()
            // Areas the metadata no longer has are dropped. If none remain the list is empty,
            // which means all areas.
            val areas = preferences.getSelectedKnowledgeAreas().filter { it in metadata.knowledgeAreas() }
            // Type 0 with no fixed ids. The count is capped, e.g. a setting of 10 with 6 questions
            // gives 6.
            return ExamConfig(0, null, ArrayList(areas), Math.min(preferences.getQuestionCount(), metadata.questionCount()),
                    preferences.isShowFlaggedQuestions(), preferences.feedbackMode())
        }

        /** An exam of exactly the given questions. */
        fun create(examType: Int, questionIds: List<String>): ExamConfig =
                ExamConfig(examType, ArrayList(questionIds), ArrayList(), questionIds.size, false,
                        App.get().preferences().feedbackMode())
    }
}
