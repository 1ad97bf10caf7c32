/*
 * Checks two model rules with fixed examples: an exam's percent complete and finished state follow
 * how many of its questions hold an answer, and version entries sort by their numeric parts rather
 * than as text.
 */
package com.cyriro.model

import com.cyriro.n.VersionList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    @Test
    fun anExamIsFinishedOnlyWhenEveryQuestionIsAnswered() {
        val questions = List(4) { ExamQuestion2() }
        val exam = Exam3().apply { setQuestions(questions) }
        questions[0].setAnswer("A")

        assertEquals(25.0, exam.getPercentComplete(), 0.001)
        assertFalse(exam.isFinished())

        questions.forEach { it.setAnswer("B") }
        assertTrue(exam.isFinished())
    }

    @Test
    fun versionsOrderByTheirNumericParts() {
        fun version(name: String) = VersionList.Version(name, null, null, null, null)
        val sorted = listOf("1.10.0", "2.0", "1.9.2", "1.9").map(::version).sorted().map { it.version }
        // As text 1.10.0 would come before 1.9, but numerically 10 is above 9, and 1.9 comes
        // before 1.9.2.
        assertEquals(listOf("1.9", "1.9.2", "1.10.0", "2.0"), sorted)
    }
}
