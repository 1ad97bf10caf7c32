package com.cyriro.l

import com.cyriro.metadata.UserAppMetadata
import com.parse.ParseClassName
import java.util.Date

/**
 * The user's metadata for this app, on the same Parse class and keys as [UserAppMetadata], with the
 * members the screens, the sync and the migration use.
 */
@ParseClassName("TEUserAppMetadata")
class User2 : UserAppMetadata() {

    fun examDate(): Date? = scheduledExamDate

    fun setExamDate(date: Date) {
        scheduledExamDate = date
    }

    /** True while the dashboard's intro card is to be shown. */
    fun readIntro(): Boolean = shouldShowFirstLaunchMessage

    fun setReadIntro(show: Boolean) {
        shouldShowFirstLaunchMessage = show
    }

    fun showDiscountCta(): Boolean = getBoolean("showDiscountCta")

    /** Questions of the day attempted today. */
    fun dailyQuestions(): Int = getInt("dailyQuestions")

    fun qotdCorrectCount(): Int = correctQotDAnswers

    fun qotdAttemptedCount(): Int = attemptedQotDAnswers

    /** Days between study reminders; 0 turns them off. */
    fun reminderFrequency(): Int = studyTimeFrequency

    fun setReminderFrequency(frequency: Int) {
        studyTimeFrequency = frequency
    }

    fun isQotdReminderEnabled(): Boolean = questionsOfTheDay

    fun setQotdReminderEnabled(enabled: Boolean) {
        questionsOfTheDay = enabled
    }

    /** Keeps the change on the device under "UserAppMetadata" and sends it to the server. */
    fun saveChanges() {
        pin("UserAppMetadata")
        save()
    }

    fun hasFollowedOnTwitter(): Boolean = didUnlockTwitterFollow

    fun setHasFollowedOnTwitter(followed: Boolean) {
        didUnlockTwitterFollow = followed
    }

    fun setDateFollowedOnTwitter(date: Date?) = setBonusUnlockTwitterFollowDate(date)

    fun hasLikedFacebookPage(): Boolean = didUnlockFacebookLike

    fun setHasLikedFacebookPage(liked: Boolean) {
        didUnlockFacebookLike = liked
    }

    fun setDateLikedFacebookPage(date: Date?) = setBonusUnlockFacebookLikeDate(date)

    fun hasMentionedOnFacebook(): Boolean = didUnlockFacebookMention

    fun setHasMentionedOnFacebook(mentioned: Boolean) {
        didUnlockFacebookMention = mentioned
    }

    fun setDateMentionedOnFacebook(date: Date?) = setBonusUnlockFacebookMentionDate(date)

    fun hasRatedApp(): Boolean = didUnlockRate

    fun setHasRatedApp(rated: Boolean) = put("didUnlockRate", rated)

    fun setDateRatedApp(date: Date) = put("bonusUnlockRateDate", date)

    fun setShowUnlockPrompt(show: Boolean) = put("showUnlockPrompt", show)

    fun questionsVersion(): String? = currentContentVersion

    fun updateQuestionsVersion(version: String) {
        currentContentVersion = version
    }

    fun questionsAnsweredCount(): Int = getInt("questionsSeen")

    fun hasPendingExamFlag(): Boolean = getBoolean("pendingExam")

    fun updatePendingExamFlag(pending: Boolean) = put("pendingExam", pending)

    /** A user without premium who has seen every free question has reached the limit. */
    fun hasReachedQuestionLimit(): Boolean = experiencedAllFreeQuestions

    fun setAllFreeAnswered(answered: Boolean) {
        experiencedAllFreeQuestions = answered
    }

    fun setSyncPending(pending: Boolean) = put("syncPending", pending)

    fun isVersionChosen(): Boolean = getBoolean("examVersionsChecked")

    fun setVersionChosen(chosen: Boolean) = setExamVersionsChecked(chosen)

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
}
