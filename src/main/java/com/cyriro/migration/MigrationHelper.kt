package com.cyriro.migration

import com.cyriro.App
import com.cyriro.data.DatabaseHelper
import com.cyriro.data.model.Exam
import com.cyriro.data.model.QuestionOfTheDay
import com.j256.ormlite.dao.Dao

/** The migration from the earlier version's local database, which exists until it is migrated. */
object MigrationHelper {

    /**
     * The old database file is the only sign that a migration is needed. Nothing else records
     * whether it ran.
     */
    @JvmStatic
    fun isMigrationNeeded(): Boolean = App.get().getDatabasePath(DatabaseHelper.DATABASE_NAME).exists()

    /** The migrated database is deleted, so the migration does not run again. */
    @JvmStatic
    fun markMigrationComplete() {
        // The old rows cannot be read after this, so call it only once everything has been copied.
        App.get().deleteDatabase(DatabaseHelper.DATABASE_NAME)
    }

    /**
     * Loads every row into memory at once.
     */
    @JvmStatic
    fun getQuestionsOfTheDay(helper: DatabaseHelper): List<QuestionOfTheDay> =
            helper.getDao<Dao<QuestionOfTheDay, Int>, QuestionOfTheDay>(QuestionOfTheDay::class.java).queryForAll()

    @JvmStatic
    fun getExams(helper: DatabaseHelper): List<Exam> =
            helper.getDao<Dao<Exam, Int>, Exam>(Exam::class.java).queryForAll()
}
