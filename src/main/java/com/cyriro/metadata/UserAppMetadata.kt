/*
 * Wraps the Parse class "TEUserAppMetadata", which holds one user's settings and progress for one
 * app: purchases, bonus unlocks, exam builder choices, reminders, question-of-the-day counts and
 * migration flags. Each property or setter reads or writes one named field on the underlying
 * ParseObject. Changes stay in memory until saveChanges pins the object locally and then saves it.
 * Nullable setters remove the key rather than storing null, so later reads fall back to the
 * getter's default. queryForUserApp finds the record by the userId and appId pair, which setUserId
 * and the appId setter write.
 */
package com.cyriro.metadata

import com.cyriro.o.DateFormats
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import java.util.Date

@ParseClassName("TEUserAppMetadata")
open class UserAppMetadata : ParseObject() {

    /**
     * getInt yields 0 for a missing key, so a new record reports zero resets; the value only grows
     * through incrementProgressResets.
     */
    val progressResets: Int
        get() = getInt("progressResets")

    /**
     * Queues a Parse increment by 1 that is applied on save, rather than writing a total computed
     * from the local value.
     */
    fun incrementProgressResets() = increment("progressResets")

    /**
     * Nothing in this class writes this key, so it is only read here.
     */
    val lastProgressResetOrUpgradeDate: Date?
        get() = getDate("lastProgressResetOrUpgradeDate")

    /**
     * getBoolean gives false for a missing key, so a record that never stored a purchase reads as
     * not purchased.
     */
    var didPurchaseClassic: Boolean
        get() = getBoolean("didPurchaseClassic")
        set(didPurchase) = put("didPurchaseClassic", didPurchase)

    var didPurchasePremium: Boolean
        get() = getBoolean("didPurchasePremium")
        set(didPurchase) = put("didPurchasePremium", didPurchase)

    var didUnlockFacebookLike: Boolean
        get() = getBoolean("didUnlockFacebookLike")
        set(didUnlock) = put("didUnlockFacebookLike", didUnlock)

    var didUnlockFacebookMention: Boolean
        get() = getBoolean("didUnlockFacebookMention")
        set(didUnlock) = put("didUnlockFacebookMention", didUnlock)

    /**
     * setHasRatedApp writes this same "didUnlockRate" key.
     */
    val didUnlockRate: Boolean
        get() = getBoolean("didUnlockRate")

    var didUnlockTwitterFollow: Boolean
        get() = getBoolean("didUnlockTwitterFollow")
        set(didUnlock) = put("didUnlockTwitterFollow", didUnlock)

    /**
     * addExamBuilderKnowledgeArea and appendExamBuilderKnowledgeArea change the same key this
     * property reads and replaces.
     */
    var examBuilderKnowledgeAreas: List<String>
        get() = com.savvyapps.synthesize.a.a(this, "examBuilderKnowledgeAreas")
        set(knowledgeAreas) = put("examBuilderKnowledgeAreas", knowledgeAreas)

    fun addExamBuilderKnowledgeArea(knowledgeArea: String) {
        com.savvyapps.synthesize.a.a(this, "examBuilderKnowledgeAreas", knowledgeArea)
    }

    fun appendExamBuilderKnowledgeArea(knowledgeArea: String) {
        com.savvyapps.synthesize.a.b(this, "examBuilderKnowledgeAreas", knowledgeArea)
    }

    /**
     * A missing key makes getNumber return null, so the getter falls back to 10; any stored Number
     * is cut to an Int, so 12.0 reads as 12.
     */
    var examBuilderNumberOfQuestions: Int
        get() = getNumber("examBuilderNumberOfQuestions")?.toInt() ?: 10
        set(numberOfQuestions) = put("examBuilderNumberOfQuestions", numberOfQuestions)

    var examBuilderShowFlaggedQuestions: Boolean
        get() = getBoolean("examBuilderShowFlaggedQuestions")
        set(showFlagged) = put("examBuilderShowFlaggedQuestions", showFlagged)

    /**
     * A missing key reads as mode 1, not the 0 that getInt would give.
     */
    var examBuilderTestMode: Int
        get() = getNumber("examBuilderTestMode")?.toInt() ?: 1
        set(testMode) = put("examBuilderTestMode", testMode)

    // defaults to showing the timer when the key was never saved
    var examBuilderShowTimer: Boolean
        get() = (if (containsKey("examBuilderShowTimer")) getBoolean("examBuilderShowTimer") else null) ?: true
        set(show) = put("examBuilderShowTimer", show)

    /**
     * Setting null removes the key, so the getter returns null again instead of keeping an old
     * date.
     */
    var licenseExpirationDate: Date?
        get() = getDate("licenseExpirationDate") as Date?
        set(date) = if (date == null)
            remove("licenseExpirationDate")
        else
            put("licenseExpirationDate", date)

    var premiumPurchaseDate: Date?
        get() = getDate("premiumPurchaseDate") as Date?
        set(date) = if (date == null)
            remove("premiumPurchaseDate")
        else
            put("premiumPurchaseDate", date)


    /**
     * Writes "bonusUnlockFacebookLikeDate", a different key from the didUnlockFacebookLike flag;
     * callers set the two separately.
     */
    fun setDateLikedFacebookPage(date: Date?) {
        if (date == null)
            remove("bonusUnlockFacebookLikeDate")
        else
            put("bonusUnlockFacebookLikeDate", date)
    }

    fun setDateMentionedOnFacebook(date: Date?) {
        if (date == null)
            remove("bonusUnlockFacebookMentionDate")
        else
            put("bonusUnlockFacebookMentionDate", date)
    }

    fun setDateFollowedOnTwitter(date: Date?) {
        if (date == null)
            remove("bonusUnlockTwitterFollowDate")
        else
            put("bonusUnlockTwitterFollowDate", date)
    }

    /**
     * Reads "scheduledExamDate", the key that setExamDate writes or removes.
     */
    fun examDate(): Date? = getDate("scheduledExamDate")
    fun setExamDate(date: Date?) = if (date == null)
            remove("scheduledExamDate")
        else
            put("scheduledExamDate", date)

    /**
     * getLong gives 0 when the key was never set.
     */
    var studyNotificationTime: Long
        get() = getLong("studyNotificationTime")
        set(time) = put("studyNotificationTime", time)

    /**
     * Stored under "studyTimeFrequency"; reads 0 when unset.
     */
    fun reminderFrequency(): Int = getInt("studyTimeFrequency")
    fun setReminderFrequency(frequency: Int) = put("studyTimeFrequency", frequency)

    var studyTimePreference: String?
        get() = getString("studyTimePreference")
        set(preference) = if (preference == null)
            remove("studyTimePreference")
        else
            put("studyTimePreference", preference)
    /**
     * Same effect as assigning null to qotdAnswerDate.
     */
    fun removeQotdAnswerDate() = remove("qotdAnswerDate")

    /**
     * dailyQuestions reads this date to decide whether today's question has been answered.
     */
    var qotdAnswerDate: Date?
        get() = getDate("qotdAnswerDate")
        set(date) = if (date == null)
            remove("qotdAnswerDate")
        else
            put("qotdAnswerDate", date)

    /**
     * Queues an increment that Parse applies on save; the attemptedQotDAnswers setter writes a
     * plain value to the same key.
     */
    fun incrementAttemptedQotDAnswers() = increment("attemptedQotDAnswers")

    var attemptedQotDAnswers: Int
        get() = getInt("attemptedQotDAnswers")
        set(answers) = put("attemptedQotDAnswers", answers)

    fun incrementCorrectQotDAnswers() = increment("correctQotDAnswers")

    var correctQotDAnswers: Int
        get() = getInt("correctQotDAnswers")
        set(answers) = put("correctQotDAnswers", answers)

    /**
     * The !! throws a NullPointerException when a record has no "appId".
     */
    var appId: String
        get() = getString("appId")!!
        set(appId) = put("appId", appId)

    var bridgePurchaseDate: Date?
        get() = getDate("bridgePurchaseDate") as Date?
        set(date) = if (date == null)
            remove("bridgePurchaseDate")
        else
            put("bridgePurchaseDate", date)

    var classicPurchaseDate: Date?
        get() = getDate("classicPurchaseDate") as Date?
        set(date) = if (date == null)
            remove("classicPurchaseDate")
        else
            put("classicPurchaseDate", date)

    var currentContentVersion: String?
        get() = getString("currentContentVersion")
        set(version) = if (version == null)
            remove("currentContentVersion")
        else
            put("currentContentVersion", version)

    var experiencedAllClassicQuestions: Boolean
        get() = getBoolean("experiencedAllClassicQuestions")
        set(experienced) = put("experiencedAllClassicQuestions", experienced)

    var experiencedAllFreeQuestions: Boolean
        get() = getBoolean("experiencedAllFreeQuestions")
        set(experienced) = put("experiencedAllFreeQuestions", experienced)

    /**
     * Read-only here; nothing in this class writes it.
     */
    val complimentaryApp: Boolean
        get() = getBoolean("complimentaryApp")

    /**
     * getNumber returns null for a missing key, so this stays null until a time is set; null
     * clears the key.
     */
    var qotdTime: Int?
        get() = getNumber("qotdTime")?.toInt()
        set(time) = if (time == null)
            remove("qotdTime")
        else
            put("qotdTime", time)

    var questionsOfTheDay: Boolean
        get() = getBoolean("questionsOfTheDay")
        set(enabled) = put("questionsOfTheDay", enabled)

    var shouldShowFirstLaunchMessage: Boolean
        get() = getBoolean("shouldShowFirstLaunchMessage")
        set(shouldShow) = put("shouldShowFirstLaunchMessage", shouldShow)

    /**
     * queryForUserApp matches on this key together with "appId", so a record missing either key is
     * not found.
     */
    fun setUserId(userId: String) = put("userId", userId)

    fun setQuestionsSeen(questionsSeen: Int) = put("questionsSeen", questionsSeen)

    /**
     * Adds the given amount, not 1, as a Parse increment applied on save.
     */
    fun incrementQuestionsSeen(questionsSeen: Int) = increment("questionsSeen", questionsSeen)

    fun setInitialLaunchDate(initialLaunchDate: Date) = put("initialLaunchDate", initialLaunchDate)

    fun setLaunchedAppBefore(launchedAppBefore: Boolean) = put("launchedAppBefore", launchedAppBefore)

    fun setFlaggedQuestions(flaggedQuestions: Boolean) = put("flaggedQuestions", flaggedQuestions)

    /**
     * isVersionChosen reads this key and returns false once it is removed.
     */
    fun setExamVersionsChecked(versionsChecked: Boolean?) {
        if (versionsChecked == null) {
            remove("examVersionsChecked")
        } else {
            put("examVersionsChecked", versionsChecked)
        }
    }

    /**
     * false when the key is missing.
     */
    fun showDiscountCta(): Boolean = getBoolean("showDiscountCta")

    /** Questions of the day attempted today: today's one once it is answered. */
    fun dailyQuestions(): Int = if (qotdAnswerDate?.let { DateFormats.daysBetween(it, false) } == 0L) 1 else 0

    /** Keeps the change on the device under "UserAppMetadata" and sends it to the server. */
    fun saveChanges() {
        // Pinning before the blocking save keeps the change on the device even if save throws a
        // ParseException.
        pin("UserAppMetadata")
        save()
    }

    fun setHasRatedApp(rated: Boolean) = put("didUnlockRate", rated)

    fun setDateRatedApp(date: Date) = put("bonusUnlockRateDate", date)

    fun setShowUnlockPrompt(show: Boolean) = put("showUnlockPrompt", show)

    /**
     * Reads "questionsSeen", the key written by setQuestionsSeen and incrementQuestionsSeen.
     */
    fun questionsAnsweredCount(): Int = getInt("questionsSeen")

    fun hasPendingExamFlag(): Boolean = getBoolean("pendingExam")

    fun updatePendingExamFlag(pending: Boolean) = put("pendingExam", pending)

    fun setSyncPending(pending: Boolean) = put("syncPending", pending)

    /**
     * Reads the key that setExamVersionsChecked writes.
     */
    fun isVersionChosen(): Boolean = getBoolean("examVersionsChecked")

    fun setNeedsMigration(needsMigration: Boolean) = put("needsMigration", needsMigration)

    fun setMigrated(migrated: Boolean) = put("migrated", migrated)

    fun setMigrationDate(date: Date) = put("migrationDate", date)

    fun setRemindersEnabled(enabled: Boolean) = put("remindersEnabled", enabled)

    fun setDailyStudyGoal(goal: Int) = put("dailyStudyGoal", goal)

    fun setOriginalDevice(originalDevice: Boolean) = put("originalDevice", originalDevice)

    fun setDailyStudyTimeHighestValue(date: Date) = put("dailyStudyTimeHighestValue", date)

    fun setGoalMetDate(date: Date) = put("goalMetDate", date)

    fun setMetGoalForToday(met: Boolean) = put("metGoalForToday", met)

    fun setStreak(streak: Int) = put("streak", streak)

    fun setSynced(synced: Boolean) = put("synced", synced)

    companion object {
        // Only builds the query, with both constraints applied together; the caller must run it,
        // and matching needs both userId and appId stored on the record.
        fun queryForUserApp(userId: String, appId: String): ParseQuery<UserAppMetadata> {
            val query = ParseQuery.getQuery<UserAppMetadata>("TEUserAppMetadata")
            query.whereEqualTo("userId", userId)
            query.whereEqualTo("appId", appId)
            return query
        }
    }
}
