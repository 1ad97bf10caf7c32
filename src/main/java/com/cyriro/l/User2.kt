package com.cyriro.l

import com.cyriro.metadata.UserAppMetadata
import com.cyriro.o.DateFormats
import com.parse.ParseClassName
import java.util.Date

/**
 * The user's metadata for this app, on the same Parse class and keys as [UserAppMetadata], with the
 * members the screens, the sync and the migration use.
 */
@ParseClassName("TEUserAppMetadata")
class User2 : UserAppMetadata() {

    fun showDiscountCta(): Boolean = getBoolean("showDiscountCta")

    /** Questions of the day attempted today: today's one once it is answered. */
    fun dailyQuestions(): Int = if (qotdAnswerDate?.let { DateFormats.daysBetween(it, false) } == 0L) 1 else 0

    /** Keeps the change on the device under "UserAppMetadata" and sends it to the server. */
    fun saveChanges() {
        pin("UserAppMetadata")
        save()
    }

    fun setHasRatedApp(rated: Boolean) = put("didUnlockRate", rated)

    fun setDateRatedApp(date: Date) = put("bonusUnlockRateDate", date)

    fun setShowUnlockPrompt(show: Boolean) = put("showUnlockPrompt", show)

    fun questionsAnsweredCount(): Int = getInt("questionsSeen")

    fun hasPendingExamFlag(): Boolean = getBoolean("pendingExam")

    fun updatePendingExamFlag(pending: Boolean) = put("pendingExam", pending)

    fun setSyncPending(pending: Boolean) = put("syncPending", pending)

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
}
