/*
 * Binds entity fields by position into prepared statements and builds Room databases after
 * checking the name. bindStatement's kind, fixed at construction, picks the layout: 0 fills 13
 * parameters from a LoginSession, and any other value fills 8 from a MarcoPoloWatch. Nullable
 * values bind NULL when absent, booleans bind as 1 or 0, and dates bind as epoch milliseconds. The
 * companion adds a guarded databaseBuilder and a suspend helper that runs one SQL statement on a
 * pooled connection.
 */
package app.session

import android.content.Context
import androidx.room.PooledConnection
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement

class RoomDatabaseUtils(val owner: Any, val kind: Int) {

    /**
     * Indexes are 1-based and must match the placeholders of the given statement in order; a shift
     * would write each field into the wrong column.
     */
    fun bindStatement(statement: SQLiteStatement, value: Any?) {
        when (kind) {
            0 -> {
                val session = value as LoginSession
                statement.bindText(1, session.email)
                // The password is never stored: column 2 always binds NULL.
                statement.bindNull(2)
                val token = session.token
                if (token == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, token)
                }
                val refreshToken = session.refreshToken
                if (refreshToken == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, refreshToken)
                }
                // Booleans bind as integers: expired=true binds 1 and false binds 0, and
                // hasPinCode follows the same rule in column 6.
                statement.bindLong(5, (if (session.expired) 1 else 0).toLong())
                statement.bindLong(6, (if (session.hasPinCode) 1 else 0).toLong())
                // uid, clientId and fName bind as text with no null branch.
                statement.bindText(7, session.uid)
                statement.bindText(8, session.clientId)
                statement.bindText(9, session.fName)
                val lastName = session.lName
                if (lastName == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, lastName)
                }
                val photoUrl = session.photoUrl
                if (photoUrl == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, photoUrl)
                }
                val role = session.role
                if (role == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, role)
                }
                val updatedAt = session.updatedAt
                // Dates are stored as epoch milliseconds; for example a Date of 1000 ms after the
                // epoch binds 1000.
                statement.bindLong(13, updatedAt.time)
            }

            else -> {
                // Every kind other than 0 takes this branch and casts value to MarcoPoloWatch.
                val watch = value as MarcoPoloWatch
                // id is bound exactly as held, including 0 for a watch not yet inserted.
                statement.bindLong(1, watch.id)
                val resourceId: String? = watch.resourceId
                if (resourceId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, resourceId)
                }
                val url: String? = watch.url
                if (url == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, url)
                }
                statement.bindLong(4, watch.duration)
                // watchLogId is widened from Int, so no value is lost.
                statement.bindLong(5, watch.watchLogId.toLong())
                val createdAt: java.util.Date? = watch.createdAt
                val createdAtMillis: Long? = if (createdAt != null) createdAt.time else null
                if (createdAtMillis == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, createdAtMillis)
                }
                val lastWatchedTime = watch.lastWatchedTime
                // A null lastWatchedTime binds NULL in column 7, and such rows sort first under
                // ORDER BY last_watched_time.
                val lastWatchedMillis: Long? = if (lastWatchedTime != null) lastWatchedTime.time else null
                if (lastWatchedMillis == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, lastWatchedMillis)
                }
                // Like duration, the watched duration binds its raw Long.
                statement.bindLong(8, watch.watchedDuration)
            }
        }
    }

    companion object {
        @JvmStatic
        fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> {
            // isNullOrBlank rejects null, empty and whitespace-only names, for example "  ",
            // before Room receives them.
            require(!name.isNullOrBlank()) {
                "Cannot build a database with null or empty name." +
                    " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            // SQLite treats ":memory:" as an in-memory database, so this file-based builder
            // refuses it.
            require(name != ":memory:") {
                "Cannot build a database with the special name ':memory:'." +
                    " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            return Room.databaseBuilder(context, klass, name)
        }

        /**
         * Runs [sql] on the database, stepping the prepared statement once.
         */
        @JvmStatic
        suspend fun PooledConnection.runWithTransaction(sql: String) {
            // No transaction is begun here; the Boolean from step is discarded, and the
            // statement's lifetime is handled by usePrepared.
            usePrepared(sql, ModuleConfigurer(3))
        }
    }
}
