/*
 * Opens the app's SQLite database through ORMLite: the first open creates every table listed in
 * TABLES, and clearTables empties those same tables through the helper's own connection source, so
 * both steps cover one shared list.
 */
package com.cyriro.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyriro.data.model.Exam;
import com.cyriro.data.model.ExamQuestion;
import com.cyriro.data.model.KnowledgeArea;
import com.cyriro.data.model.Question;
import com.cyriro.data.model.QuestionDistractor;
import com.cyriro.data.model.QuestionImage;
import com.cyriro.data.model.QuestionOfTheDay;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** The local database of the app's earlier version, read once by the migration to the cloud. */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "cyriro.db";

    private static final Class<?>[] TABLES = {KnowledgeArea.class, Question.class, QuestionDistractor.class,
            QuestionImage.class, Exam.class, ExamQuestion.class, QuestionOfTheDay.class};

    public DatabaseHelper(Context context) {
        // Schema version 1 with no cursor factory; onUpgrade only runs if this number rises.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot declare the checked SQLException, so it is rethrown unchecked;
            // tables created before the failure remain.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empty, so raising the version would leave existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public void clearTables() throws SQLException {
        for (Class<?> table : TABLES) {
            // Rows go but tables stay; a failure stops the loop, leaving later tables filled.
            TableUtils.clearTable(getConnectionSource(), table);
        }
    }
}
