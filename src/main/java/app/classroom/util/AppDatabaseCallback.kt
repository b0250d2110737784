package app.classroom.util

import g5.a_2

/**
 * Database callback whose hook does nothing.
 */
class AppDatabaseCallback : v4.b0_2() {
    override fun a(db: a_2) {
        // Nothing to set up here.
    }
}
