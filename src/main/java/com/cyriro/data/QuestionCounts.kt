package com.cyriro.data

import com.cyriro.App
import java.util.Date

/**
 * The user's access to the installed questions and the question amounts the installed content
 * configures (null when it configures none), all read from what is saved.
 */
class QuestionCounts {

    /**
     * Looked up on every access; nothing is cached here.
     */
    private val dataManager: DataManager
        get() = App.get().dataManager()

    /**
     * Blocks the calling thread until the metadata is read. Any null along the chain gives null,
     * and a fractional number is truncated.
     */
    private fun configured(key: String): Int? =
            dataManager.questionsMetadataOptional().blockingGet().b()?.getNumber(key)?.toInt()

    val twitterFollowAmount: Int?
        get() = configured("twitterFollowAmount")

    val facebookLikeAmount: Int?
        get() = configured("facebookLikeAmount")

    val facebookMentionAmount: Int?
        get() = configured("facebookMentionAmount")

    val googlePlayRateAmount: Int?
        get() = configured("googlePlayRateAmount")

    /** Questions of the day a user without premium gets each day. */
    fun dailyQuestionCount(): Int? = configured("dailyQuestionCount")

    /** Whether every installed question has the user's metric, so the counts cover them all. */
    fun isComplete(): Boolean {
        // Ids are compared as a set, so duplicates don't matter. With no installed questions this
        // is always true.
        val ids = dataManager.questions().blockingGet().map { it.id }.toSet()
        return dataManager.metrics().blockingGet().map { it.questionId() }.containsAll(ids)
    }

    /** Whether some installed questions are still locked for the user. */
    fun isLimited(): Boolean =
            dataManager.getQuestionCount(true).blockingGet() < dataManager.getQuestionCount(false).blockingGet()

    /**
     * After a purchase this is null, so isTrial and isExpired are both false.
     */
    private fun license(): Date? =
            dataManager.userMetadata()?.takeUnless { it.didPurchasePremium }?.licenseExpirationDate

    /** Nothing is kept between checks: each one reads what is saved, so a refresh has nothing to reload. */
    fun refresh() {
    }

    /** A licence that has not expired yet, without a purchase. */
    fun isTrial(): Boolean = license()?.after(Date()) == true

    /** A licence that has expired, without a purchase. */
    fun isExpired(): Boolean = license()?.before(Date()) == true
}
