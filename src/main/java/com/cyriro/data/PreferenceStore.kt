package com.cyriro.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import java.util.Date

/**
 * The app's settings on the device, kept in SharedPreferences. The legacy values (device id,
 * study goal, streak, the string flags read by the migration, legacy premium, the Certifone
 * expiry) are those an earlier version of the app left behind; this version only reads them.
 */
class PreferenceStore(context: Context) {

    /** The legacy app stored the ordinal of this enum, so the order of the entries is fixed. */
    enum class ReminderFrequency { Never, Daily, EveryTwoDays, EveryThreeDays }

    /**
     * The legacy values are read from this file, so its name must stay the same.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue

    /**
     * A missing key gives Never. A stored ordinal outside 0..3 throws.
     */
    fun getReminderFrequency(): ReminderFrequency = ReminderFrequency.values()[prefs.getInt("reminderFrequency", 0)]

    fun getDailyStudyGoal(): Int = prefs.getInt("dailyStudyGoal", 0)

    fun getDeviceId(): String = getString("deviceId", "")

    fun getDailyStudyTimeHighestValue(): Date? = date("dailyStudyTimeHighestValue")

    fun hasMetGoalForToday(): Boolean = prefs.getBoolean("metGoalForToday", false)

    fun getStreak(): Int = prefs.getInt("streak", 0)

    fun setMetadataMigrated(migrated: Boolean) = put("metadataMigrated", migrated)

    fun hasLegacyPremium(): Boolean = prefs.getBoolean("premium", false)

    val certifoneExpiryDate: Date?
        get() = date("certifoneExpiryDate")

    fun setMigrating(migrating: Boolean) = put("migrating", migrating)

    fun hasLaunched(): Boolean = prefs.getBoolean("hasLaunched", false)

    fun setHasLaunched(launched: Boolean) = put("hasLaunched", launched)

    /** Onboarding is due until it is turned off; isOnboarded reads the same flag. */
    fun setShowOnboarding(show: Boolean) = put("showOnboarding", show)

    /**
     * A missing key reads as not onboarded. setShowOnboarding(false) makes this true.
     */
    fun isOnboarded(): Boolean = !prefs.getBoolean("showOnboarding", true)

    fun shouldShowSignUpPrompt(): Boolean = prefs.getBoolean("showSignUpPrompt", true)

    fun setShouldShowSignUpPrompt(show: Boolean) = put("showSignUpPrompt", show)

    /**
     * Each version has its own key, e.g. version "2" writes "examVersion.2".
     */
    fun setExamVersion(version: String, chosen: Boolean) = put("examVersion.$version", chosen)

    fun didAskAboutVersion(version: String): Boolean = prefs.getBoolean("askedAboutVersion.$version", false)

    fun setAskedAboutVersion(version: String, asked: Boolean) = put("askedAboutVersion.$version", asked)

    /**
     * Stored as epoch milliseconds, the form date() reads back.
     */
    fun setNextSyncTime(date: Date) = prefs.edit().putLong("nextSyncTime", date.time).apply()

    /** 0 shows the answers at the end of the exam, 1 shows them as you go. */
    fun feedbackMode(): Int = prefs.getInt("examBuilderTestMode", 1)

    fun setFeedbackMode(mode: Int) = prefs.edit().putInt("examBuilderTestMode", mode).apply()

    fun isShowFlaggedQuestions(): Boolean = prefs.getBoolean("examBuilderShowFlaggedQuestions", false)

    fun setShowFlaggedQuestions(show: Boolean) = put("examBuilderShowFlaggedQuestions", show)

    fun getQuestionCount(): Int = prefs.getInt("examBuilderNumberOfQuestions", 10)

    fun setQuestionCount(count: Int) = prefs.edit().putInt("examBuilderNumberOfQuestions", count).apply()

    fun getSelectedKnowledgeAreas(): List<String> {
        // Stored as JSON array text. A missing key reads as an empty list, and malformed text
        // throws.
        val array = JSONArray(getString("examBuilderKnowledgeAreas", "[]"))
        return (0 until array.length()).map { array.getString(it) }
    }

    fun setSelectedKnowledgeAreas(knowledgeAreas: List<String>) =
            prefs.edit().putString("examBuilderKnowledgeAreas", JSONArray(knowledgeAreas).toString()).apply()

    fun addKnowledgeArea(knowledgeArea: String) {
        val areas = getSelectedKnowledgeAreas()
        // An area already selected is skipped, so the list holds no duplicates.
        if (knowledgeArea !in areas) setSelectedKnowledgeAreas(areas + knowledgeArea)
    }

    /**
     * Only the first occurrence is removed; addKnowledgeArea keeps it the only one.
     */
    fun removeKnowledgeArea(knowledgeArea: String) = setSelectedKnowledgeAreas(getSelectedKnowledgeAreas() - knowledgeArea)

    /**
     * Without the contains check, a missing key would read as the epoch instead of null.
     */
    private fun date(key: String): Date? = if (prefs.contains(key)) Date(prefs.getLong(key, 0)) else null

    /**
     * apply writes in the background, but later reads in this process see the value at once.
     */
    private fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
