/*
 * Supplies Room's open helper with the hooks it calls while opening this database. createAllTables
 * builds the schema on a fresh file, and onOpen forwards each opened database to the
 * AppDatabase_Impl instance so that class's own open handling runs. Only VERSION goes to the
 * Delegate constructor.
 */
package app.session;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.brivolin.androidClassroom.data.AppDatabase_Impl;

/**
 * Schema of the app database (version 2): creates the login_sessions table of LoginSession and
 * the marco_polo_watch table of MarcoPoloWatch, and drops them when Room recreates the database.
 */
public final class ClassroomSessionSource extends RoomOpenHelper.Delegate {
    public static final int VERSION = 2;
    public static final String IDENTITY_HASH = "kinder-classroom-db-v2";
    public static final String LEGACY_IDENTITY_HASH = IDENTITY_HASH;

    public final AppDatabase_Impl database;

    public ClassroomSessionSource(AppDatabase_Impl database) {
        super(VERSION);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Email is the primary key, so at most one saved sign-in row exists per email; IF NOT
        // EXISTS makes the call harmless when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `login_sessions` (`email` TEXT NOT NULL, `password` TEXT, `token` TEXT, "
                + "`refreshToken` TEXT, `expired` INTEGER NOT NULL, `has_pin_code` INTEGER NOT NULL, `user_id` TEXT NOT NULL, "
                + "`client_id` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT, `photo_url` TEXT, `role` TEXT, "
                + "`updated_at` INTEGER NOT NULL, PRIMARY KEY(`email`))");
        // SQLite's AUTOINCREMENT never reuses a deleted row's id; last_watched_time is the only
        // column here allowed to be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `marco_polo_watch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`resource_id` TEXT NOT NULL, `url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `watch_log_id` INTEGER NOT NULL, "
                + "`created_at` INTEGER NOT NULL, `last_watched_time` INTEGER, `watched_duration` INTEGER NOT NULL)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `login_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `marco_polo_watch`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }
}
