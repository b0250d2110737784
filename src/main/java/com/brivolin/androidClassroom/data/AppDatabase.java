/*
 * Keeps one shared AppDatabase per process: getInstance builds it lazily through buildDatabase
 * under a class-level lock and hands the same object back on later calls. buildDatabase passes the
 * "kinder-classroom-db" name and the application context to the builder, and callers reach stored
 * data through the abstract getLoginSessionDao.
 */
package com.brivolin.androidClassroom.data;

import android.content.Context;

import app.data.LoginSessionDao;

import c.t.p0;
import c.t.q0;

public abstract class AppDatabase extends q0 {

    // singleton pattern
    public static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, stops two threads that both saw null from each building an instance. The
        // volatile field makes the finished object visible to every thread.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }
        return instance;
    }

    public static AppDatabase buildDatabase(final Context context) {
        // The application context is used rather than the caller's context, so the long-lived
        // singleton never keeps an activity reference.
        q0.a_2 builder = p0.a(context.getApplicationContext(), AppDatabase.class, "kinder-classroom-db");
        builder.a(new q0.b_2() {
            @Override
            public void a(c.v.a.b_2 db) {
                super.a(db);
            }
        });
        builder.c();
        return (AppDatabase) builder.d();
    }

    public abstract LoginSessionDao getLoginSessionDao();
}
