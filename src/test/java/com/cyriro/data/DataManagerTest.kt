/*
 * Exercises the data manager directly on a new user whose installed question ids setup keeps. The
 * tests cover free-only exam draws, grading into the exam history and the question-of-the-day
 * pools. They also cover counts once a question is removed and the metadata pinned after a version
 * install. freeIds reads the free flag from the metrics, so every test counts the free pool the
 * same way.
 */
package com.cyriro.data

import com.cyriro.App
import com.cyriro.newUserWithQuestions
import com.cyriro.e.ExamConfig
import com.cyriro.l.QuestionsMetadata
import com.cyriro.model.Exam3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.json.JSONObject
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    private lateinit var dataManager: DataManager
    private lateinit var ids: List<String>

    @Before
    fun setUp() {
        dataManager = App.get().dataManager()
        // The ids of every installed question; the tests below use them as the full exam pool.
        ids = newUserWithQuestions()
    }

    private fun freeIds() = dataManager.metrics().blockingGet().filter { it.getBoolean("free") }.map { it.questionId() }

    @Test
    fun examWithoutPremiumDrawsOnlyFreeQuestions() {
        val config = ExamConfig.create(0, ids)
        val limited = dataManager.createExam(config, false).blockingGet().questions.map { it.question.id }
        assertEquals(freeIds().toSet(), limited.toSet())
        assertTrue(limited.size < ids.size)
        assertEquals(ids.size, dataManager.createExam(config, true).blockingGet().questions.size)
        assertEquals(limited.size, dataManager.getQuestionCount(true).blockingGet())
    }

    private fun grade(exam: Exam3) = dataManager.gradeExam(exam, dataManager.getExamHistory().blockingGet(),
            dataManager.getMetrics(ids).blockingGet(), HashMap()).blockingGet()

    @Test
    fun gradingScoresTheExamAndAddsItToTheHistory() {
        // Three questions: one right, one wrong and the third left unanswered.
        val first = dataManager.createExam(ExamConfig.create(0, ids.take(3)), true).blockingGet()
        val slots = first.questions
        slots[0].answer = slots[0].question.correctAnswer()
        slots[1].answer = slots[1].question.incorrectAnswers()[0]
        val graded = grade(first)
        // The unanswered question counts as incorrect, giving 1 correct and 2 incorrect, and its
        // record has a null answer.
        assertEquals(1, graded.exam.correctCount())
        assertEquals(2, graded.exam.incorrectCount())
        assertTrue(graded.records.single { it.question.id == slots[2].question.id }.answer.answer == null)

        val second = dataManager.createExam(ExamConfig.create(0, ids.take(2)), true).blockingGet()
        second.questions.forEach { it.answer = it.question.correctAnswer() }
        grade(second)

        val history = dataManager.examHistory().blockingGet().b()!!
        // From scores 1 of 3 and 2 of 2: 3 correct, 4 attempted (the unanswered question is left
        // out) and an average of (0.333 + 1.0) / 2, about 0.667.
        assertEquals(2, history.getCompletedExamCount())
        assertEquals(3, history.totalCorrect())
        assertEquals(4, history.totalAttempted())
        assertEquals((1.0 / 3 + 1.0) / 2, history.getAverageScore(), 0.001)
        assertEquals(2, dataManager.exams().blockingGet().size)
    }

    @Test
    fun limitedQuestionOfTheDayComesFromTheFreePool() {
        val free = freeIds().toSet()
        // Twenty limited draws must all be free questions.
        repeat(20) { assertTrue(dataManager.fetchQuestionOfTheDay(true).blockingGet().question.id in free) }
        for (id in free) {
            val pair = dataManager.fetchQuestionOfTheDay(true).blockingGet()
            // Each free question gets answered once, so every free question has been served before
            // the next draw.
            assertNull(dataManager.saveAnswer(pair, pair.question.correctAnswer(), true, Date()).blockingGet())
        }
        // Once every free question was served, the pool starts over, still only free questions.
        assertTrue(dataManager.fetchQuestionOfTheDay(true).blockingGet().question.id in free)
        // Thirty draws from the full pool must include at least one question that is not free.
        assertFalse(free.containsAll(List(30) { dataManager.fetchQuestionOfTheDay(false).blockingGet().question.id }))

        val today = dataManager.fetchQuestionOfTheDay(true).blockingGet()
        // Marking a metric as today's question, dated now, makes the full pool return that same
        // question.
        today.metric.setQuestionOfTheDay(true)
        today.metric.setDate(Date())
        dataManager.save("QuestionMetrics", today.metric)
        assertEquals(today.question.id, dataManager.fetchQuestionOfTheDay(false).blockingGet().question.id)
    }

    @Test
    fun onlyInstalledQuestionsCountAndAnExamOfNoQuestionIsRefused() {
        val removed = freeIds().first()
        // Saving the question list without one question also drops its metric from the free pool
        // and from the limited count.
        dataManager.saveQuestions(dataManager.questions().blockingGet().filter { it.id != removed })
        val free = freeIds()
        assertFalse(removed in free)
        assertEquals(free.size, dataManager.getQuestionCount(true).blockingGet())
        for (metric in dataManager.getMetrics(free).blockingGet()) {
            metric.setAnswered(true)
            dataManager.save("QuestionMetrics", metric)
        }
        assertTrue(dataManager.allFreeAnswered().blockingGet())

        // A configuration asking for zero questions makes createExam throw IllegalStateException.
        val none = ExamConfig.create(0, ids).apply { questionCount = 0 }
        assertThrows(IllegalStateException::class.java) { dataManager.createExam(none, true).blockingGet() }
    }

    @Test
    fun installingAVersionUpdatesThePinnedMetadataInPlace() {
        // As the background content check does: read the metadata, install, then stamp and pin what it read.
        val read = dataManager.questionsMetadata().blockingGet()
        // Installs content version 1.0.1 with no questions between reading the metadata and
        // pinning it.
        dataManager.metadataFor(JSONObject("""{"version": "1.0.1", "questions": []}"""), emptyList())
        read.setLastVersionCheck(Date())
        read.pin("QuestionsMetadata")
        val pinned = QuestionsMetadata.query.fromPin("QuestionsMetadata").find()
        // Only one metadata entry is pinned, and it carries both the new version and the check
        // date.
        assertEquals(listOf("1.0.1"), pinned.map { it.version() })
        assertNotNull(pinned[0].lastVersionCheck())
    }
}
