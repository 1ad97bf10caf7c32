package com.cyriro.util

import com.cyriro.App
import com.cyriro.cloud.User
import com.cyriro.l.User2
import com.cyriro.model.QuestionRecord
import com.cyriro.o.DateFormats
import com.cyriro.o.PremiumStatus

object UserChecker {

    /** Premium, or metadata that records a purchase of premium. */
    fun hasValidAccess(user: User2): Boolean = PremiumStatus.isPremium() || user.didPurchasePremium

    /** Today's question of the day is already answered. */
    fun shouldShowEmptyState(user: User): Boolean = (App.get().dataManager().userMetadata()?.dailyQuestions() ?: 0) > 0

    /**
     * Days in a row, up to today, on which a question of the day was answered; a streak whose last
     * day is yesterday still counts until today ends.
     */
    fun currentStreak(records: List<QuestionRecord>): Int {
        // Each answer date becomes days from today: 0 is today and -1 is yesterday.
        val days = records.mapNotNull { it.answer.date }.map { DateFormats.daysBetween(it, false) }.toSet()
        var day = 0L
        // With nothing answered today, counting starts at yesterday.
        if (day !in days) day--
        var streak = 0
        // For example, answers on days -1, -2 and -4 give a streak of 2.
        while (day in days) {
            streak++
            day--
        }
        return streak
    }
}
