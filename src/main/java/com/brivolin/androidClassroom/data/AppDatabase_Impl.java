/*
 * Room database implementation over two tables, login_sessions and marco_polo_watch, each served
 * by one DAO. The open helper checks the stored schema against ClassroomSessionSource's identity
 * hashes. ClassroomSessionSource then calls onDatabaseOpened so that the invalidation tracker
 * starts watching the two tables. Each DAO getter creates its object once and then returns that
 * same instance.
 */
package com.brivolin.androidClassroom.data;

import app.session.ClassroomSessionSource;
import app.session.LoginSessionDao;
import app.session.MarcoPoloWatchDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a DAO published under the lock is seen by threads that take the unlocked
     * fast path.
     */
    public volatile LoginSessionDao _loginSessionDao;
    public volatile MarcoPoloWatchDao _marcoPoloWatchDao;

    /**
     * Opens the database through the configured factory, with ClassroomSessionSource creating the
     * tables of a new database.
     */
    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares the database's stored identity hash with these two values to
        // decide whether the schema matches.
        RoomOpenHelper callback = new RoomOpenHelper(config, new ClassroomSessionSource(this),
                ClassroomSessionSource.IDENTITY_HASH, ClassroomSessionSource.LEGACY_IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build());
    }

    /**
     * Called by ClassroomSessionSource each time the database opens, so the invalidation tracker
     * can watch the tables.
     */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so the tracker watches only the two named tables.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "login_sessions", "marco_polo_watch");
    }

    /**
     * Empties both tables in one transaction.
     */
    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread because the deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `login_sessions`");
            db.execSQL("DELETE FROM `marco_polo_watch`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends: the WAL checkpoint writes the deletions back to the
            // main file, and VACUUM, which cannot run inside a transaction, is skipped if an outer
            // transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // Neither DAO needs a type converter.
        hashMap.put(LoginSessionDao.class, Collections.emptyList());
        hashMap.put(MarcoPoloWatchDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final LoginSessionDao loginSessionDao() {
        LoginSessionDao loginSessionDao;
        // Fast path without locking once the DAO exists; the second null check under the lock
        // stops two threads from each creating one.
        if (this._loginSessionDao != null) {
            return this._loginSessionDao;
        }
        synchronized (this) {
            if (this._loginSessionDao == null) {
                this._loginSessionDao = new LoginSessionDao(this);
            }
            loginSessionDao = this._loginSessionDao;
        }
        return loginSessionDao;
    }

    @Override
    public final MarcoPoloWatchDao marcoPoloWatchDao() {
        MarcoPoloWatchDao marcoPoloWatchDao;
        if (this._marcoPoloWatchDao != null) {
            return this._marcoPoloWatchDao;
        }
        synchronized (this) {
            if (this._marcoPoloWatchDao == null) {
                this._marcoPoloWatchDao = new MarcoPoloWatchDao(this);
            }
            marcoPoloWatchDao = this._marcoPoloWatchDao;
        }
        return marcoPoloWatchDao;
    }
}
