/*
 * Declares the Room database type whose implementation supplies MarcoPoloWatchDao and
 * LoginSessionDao instances.
 */
package com.brivolin.androidClassroom.data

import app.session.LoginSessionDao
import app.session.MarcoPoloWatchDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun marcoPoloWatchDao(): MarcoPoloWatchDao
    abstract fun loginSessionDao(): LoginSessionDao
}
