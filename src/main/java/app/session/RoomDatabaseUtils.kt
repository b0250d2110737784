package app.session

import android.content.Context
import v4.a0_2
import v4.u_2

class RoomDatabaseUtils(val owner: Any, val kind: Int) {

    /**
     * Binds one entity to an insert statement; kind 0 expects a LoginSession with a
     * LoginSessionDao owner, any other kind a MarcoPoloWatch with a MarcoPoloWatchDao owner.
     */
    fun bindStatement(statement: f5.c_2, value: Any?) {
        when (kind) {
            0 -> {
                val session = value as LoginSession
                val email = session.email
                // Parameter indexes start at 1 and must follow the statement's column order; each
                // nullable field binds SQL NULL when absent.
                if (email == null) {
                    statement.c(1)
                } else {
                    statement.C(1, email)
                }
                val authToken = session.authToken
                if (authToken == null) {
                    statement.c(2)
                } else {
                    statement.C(2, authToken)
                }
                val userId = session.userId
                if (userId == null) {
                    statement.c(3)
                } else {
                    statement.C(3, userId)
                }
                val userName = session.userName
                if (userName == null) {
                    statement.c(4)
                } else {
                    statement.C(4, userName)
                }
                // Booleans are stored as integers: true becomes 1, false 0.
                statement.e(5, (if (session.isActive) 1 else 0).toLong())
                statement.e(6, (if (session.rememberMe) 1 else 0).toLong())
                val firstName = session.firstName
                if (firstName == null) {
                    statement.c(7)
                } else {
                    statement.C(7, firstName)
                }
                val lastName = session.lastName
                if (lastName == null) {
                    statement.c(8)
                } else {
                    statement.C(8, lastName)
                }
                val photoUrl = session.photoUrl
                if (photoUrl == null) {
                    statement.c(9)
                } else {
                    statement.C(9, photoUrl)
                }
                val schoolName = session.schoolName
                if (schoolName == null) {
                    statement.c(10)
                } else {
                    statement.C(10, schoolName)
                }
                val roomName = session.roomName
                if (roomName == null) {
                    statement.c(11)
                } else {
                    statement.C(11, roomName)
                }
                val role = session.role
                if (role == null) {
                    statement.c(12)
                } else {
                    statement.C(12, role)
                }
                val converters = (owner as LoginSessionDao).converters
                val updatedAt = session.updatedAt
                // Dates are stored as epoch milliseconds; for example a Date of 1000 ms after the
                // epoch binds 1000, and a null date binds NULL.
                val updatedAtMillis: Long? = if (updatedAt != null) updatedAt.time else null
                if (updatedAtMillis == null) {
                    statement.c(13)
                } else {
                    statement.e(13, updatedAtMillis)
                }
            }

            else -> {
                val watch = value as MarcoPoloWatch
                // The id is bound as given, so a 0 id is written as 0 rather than left for the
                // database to assign.
                statement.e(1, watch.id)
                val resourceId: String? = watch.resourceId
                if (resourceId == null) {
                    statement.c(2)
                } else {
                    statement.C(2, resourceId)
                }
                val url: String? = watch.url
                if (url == null) {
                    statement.c(3)
                } else {
                    statement.C(3, url)
                }
                statement.e(4, watch.duration)
                // watchLogId is widened from Int to Long for binding.
                statement.e(5, watch.watchLogId.toLong())
                val converters = (owner as MarcoPoloWatchDao).converters
                val createdAt: java.util.Date? = watch.createdAt
                val createdAtMillis: Long? = if (createdAt != null) createdAt.time else null
                if (createdAtMillis == null) {
                    statement.c(6)
                } else {
                    statement.e(6, createdAtMillis)
                }
                val lastWatchedTime = watch.lastWatchedTime
                val lastWatchedMillis: Long? = if (lastWatchedTime != null) lastWatchedTime.time else null
                if (lastWatchedMillis == null) {
                    statement.c(7)
                } else {
                    statement.e(7, lastWatchedMillis)
                }
                statement.e(8, watch.watchedDuration)
            }
        }
    }

    companion object {
        @JvmStatic
        fun <T : u_2> databaseBuilder(context: Context, klass: Class<T>, name: String?): a0_2<T> {
            // Rejects null, empty and whitespace-only names before building.
            require(!name.isNullOrBlank()) {
                "Cannot build a database with null or empty name." +
                    " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            // ":memory:" is refused because SQLite treats that name as an in-memory database
            // rather than a file.
            require(name != ":memory:") {
                "Cannot build a database with the special name ':memory:'." +
                    " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            return a0_2(context, klass, name)
        }

        /**
         * Runs [sql] on the database, stepping the prepared statement once.
         */
        @JvmStatic
        suspend fun u_2.runWithTransaction(sql: String) {
            // Runs the statement through ModuleConfigurer kind 3, which steps it a single time.
            d(sql, ModuleConfigurer(3))
        }
    }
}
