package com.brivolin.androidClassroom.data

import app.session.LoginSessionDao
import app.session.MarcoPoloWatchDao
import v4.ItemOwner

/**
 * Declares the two session DAOs; the concrete subclass supplies the implementations.
 */
abstract class AppDatabase : ItemOwner() {
    abstract fun marcoPoloWatchDao(): MarcoPoloWatchDao
    abstract fun loginSessionDao(): LoginSessionDao
}
