package com.brivolin.androidClassroom.data;

import app.session.ClassroomSessionSource;
import app.session.LoginSessionDao;
import app.session.MarcoPoloWatchDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import p1.DatabaseOpenHelper;

import v4.TableTracker;

/**
 * Database implementation with two DAOs, each created lazily.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile LoginSessionDao _loginSessionDao;
    public volatile MarcoPoloWatchDao _marcoPoloWatchDao;

    @Override
    public final DatabaseOpenHelper e() {
        return new ClassroomSessionSource(this);
    }

    /**
     * Tracks the tables login_sessions and marco_polo_watch, with empty maps passed alongside
     * them.
     */
    @Override
    public final TableTracker d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new TableTracker(this, hashMap, hashMap2, "login_sessions", "marco_polo_watch");
    }

    @Override
    public final List g(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set j() {
        return new HashSet();
    }

    @Override
    public final Map k() {
        // Neither DAO declares any type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(LoginSessionDao.class, Collections.emptyList());
        hashMap.put(MarcoPoloWatchDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked locking: the volatile field lets the fast path skip the lock once set, and
     * the recheck inside synchronized ensures only one instance is ever created.
     */
    @Override
    public final LoginSessionDao loginSessionDao() {
        LoginSessionDao loginSessionDao;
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
