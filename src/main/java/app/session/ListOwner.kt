/*
 * The caller's SQL must hold exactly one placeholder per entry of resourceIds. The function owns
 * the prepared statement for the whole call, and the finally block closes it even when binding, a
 * column lookup or a read throws.
 */
package app.session

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import java.util.Date

/**
 * Runs the watch query that MarcoPoloWatchRepositoryImpl builds (one placeholder per resource id)
 * on the given connection and reads every row into a MarcoPoloWatch.
 */
class ListOwner(
    val dao: MarcoPoloWatchDao,
    val sql: String,
    val resourceIds: List<String>
) : (SQLiteConnection) -> List<MarcoPoloWatch> {
    override fun invoke(connection: SQLiteConnection): List<MarcoPoloWatch> {
        val statement = connection.prepare(sql)
        try {
            // Placeholders are numbered from 1, in the order of the ids.
            for ((index, resourceId) in resourceIds.withIndex()) {
                statement.bindText(index + 1, resourceId)
            }
            // Columns are looked up by name, so the order of the select list does not matter; a
            // missing column throws instead of reading a wrong index.
            val columnId = getColumnIndexOrThrow(statement, "id")
            val columnResourceId = getColumnIndexOrThrow(statement, "resource_id")
            val columnUrl = getColumnIndexOrThrow(statement, "url")
            val columnDuration = getColumnIndexOrThrow(statement, "duration")
            val columnWatchLogId = getColumnIndexOrThrow(statement, "watch_log_id")
            val columnCreatedAt = getColumnIndexOrThrow(statement, "created_at")
            val columnLastWatchedTime = getColumnIndexOrThrow(statement, "last_watched_time")
            val columnWatchedDuration = getColumnIndexOrThrow(statement, "watched_duration")
            val result = ArrayList<MarcoPoloWatch>()
            // step returns false once the rows run out, so a query that matches nothing yields an
            // empty list.
            while (statement.step()) {
                // watch_log_id is narrowed from long with toInt, and the time columns become Dates
                // read as epoch milliseconds. A NULL last_watched_time stays null rather than
                // becoming Date(0).
                result.add(
                    MarcoPoloWatch(
                        statement.getLong(columnId),
                        statement.getText(columnResourceId),
                        statement.getText(columnUrl),
                        statement.getLong(columnDuration),
                        statement.getLong(columnWatchLogId).toInt(),
                        Date(statement.getLong(columnCreatedAt)),
                        if (statement.isNull(columnLastWatchedTime)) null else Date(statement.getLong(columnLastWatchedTime)),
                        statement.getLong(columnWatchedDuration)
                    )
                )
            }
            return result
        } finally {
            statement.close()
        }
    }
}
