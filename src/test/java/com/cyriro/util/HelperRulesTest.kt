/*
 * Pins down helper rules with fixed examples: the score ratio and its colour bands, hiding an
 * explanation behind an expired licence until premium status is refreshed, picking the next
 * content version, counting an answer streak, and counting days to a date. Times are the current
 * clock shifted by whole multiples of the day field.
 */
package com.cyriro.util

import com.cyriro.App
import com.cyriro.R
import com.cyriro.cloud.Answer
import com.cyriro.model.Metric
import com.cyriro.model.Question2
import com.cyriro.model.QuestionRecord
import com.cyriro.n.VersionList
import com.cyriro.n.VersionUtils
import com.cyriro.o.DateFormats
import com.cyriro.o.PremiumStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HelperRulesTest {

    private val day = TimeUnit.DAYS.toMillis(1)

    @Test
    fun theScoreCountsOnlyAnsweredQuestionsAndPicksItsColourBand() {
        // The total comes first and the correct count second: 3 of 4 gives 0.75, and 0 of 0 gives
        // 0 instead of NaN.
        assertEquals(0.75f, ScoreCalculator.calculateScore(4, 3), 0.0001f)
        assertEquals(0f, ScoreCalculator.calculateScore(0, 0), 0f)
        // 0.7 gets booger, 0.5 gets score_fair and 0.49 gets lipstick, so 0.5 is the lower edge of
        // the fair band.
        assertEquals(R.color.booger, ScoreCalculator.getScoreColor(0.7f))
        assertEquals(R.color.score_fair, ScoreCalculator.getScoreColor(0.5f))
        assertEquals(R.color.lipstick, ScoreCalculator.getScoreColor(0.49f))
    }

    @Test
    fun anExpiredLicenceHidesTheExplanationUntilPremium() {
        val dataManager = App.get().dataManager()
        val user = dataManager.createUser().blockingGet()
        val metadata = dataManager.fetchUserAppMetadata(user).blockingGet()
        metadata.licenseExpirationDate = Date(System.currentTimeMillis() - day)
        dataManager.save("UserAppMetadata", metadata)
        val question = Question2().apply { setExplanation("Because.") }

        // The same call is expected to return null before PremiumStatus.updateUser and the
        // explanation after it, with the licence from a day ago still stored.
        assertNull(AnswerChecker.explanation(question, App.get().questionCounts))
        PremiumStatus.updateUser(user)
        assertEquals("Because.", AnswerChecker.explanation(question, App.get().questionCounts))
    }

    @Test
    fun updatesStepToTheNewestMicroOrTheNextMajorLine() {
        val versions = listOf("1.0.1", "1.0.10", "1.0.9", "1.1.0", "2.1.0", "2.0.0")
                .map { VersionList.Version(it, null, null, null, null) }

        // From 1.0.2 the newest 1.0.x is 1.0.10, compared numerically so it beats 1.0.9; from
        // 1.0.10 there is none, so 1.1.0 does not count as a micro step.
        assertEquals("1.0.10", VersionUtils.nextMicroVersion("1.0.2", versions)!!.version)
        assertNull(VersionUtils.nextMicroVersion("1.0.10", versions))
        // The next major line after 1.0.10 is 2.0.0, passing over 1.1.0; the newest of that line,
        // 2.1.0, is also first in newest-first order.
        val major = VersionUtils.nextMajorVersion("1.0.10", versions)!!
        assertEquals("2.0.0", major.version)
        assertEquals("2.1.0", VersionUtils.latestOfMajorVersion(major, versions).version)
        assertEquals("2.1.0", VersionUtils.newestFirst(versions).first().version)
    }

    @Test
    fun theStreakCountsDaysInARowUpToYesterdayOrToday() {
        fun answeredDaysAgo(vararg days: Int) = days.map { ago ->
            QuestionRecord(Question2(), Answer().apply { setDate(Date(System.currentTimeMillis() - ago * day)) }, Metric())
        }
        // Days ago 0, 1 and 2 make a run of 3, broken by the missing day 3; a run may end
        // yesterday (1, 2 gives 2), but one whose latest day is two days ago counts 0.
        assertEquals(3, UserChecker.currentStreak(answeredDaysAgo(0, 1, 2, 4)))
        assertEquals(2, UserChecker.currentStreak(answeredDaysAgo(1, 2)))
        assertEquals(0, UserChecker.currentStreak(answeredDaysAgo(2, 3)))
    }

    @Test
    fun daysUntilTheExamCountCalendarDaysAndThePastShowsZero() {
        // The flag decides whether a past date shows 0: two days ago gives -2 with false and 0
        // with true, while three days ahead gives 3.
        assertEquals(3, DateFormats.daysBetween(Date(System.currentTimeMillis() + 3 * day), true))
        assertEquals(-2, DateFormats.daysBetween(Date(System.currentTimeMillis() - 2 * day), false))
        assertEquals(0, DateFormats.daysBetween(Date(System.currentTimeMillis() - 2 * day), true))
    }
}
