/*
 * Implements CourseProcessRepository over MarcoPoloWatchDao through Room's performBlocking. insert
 * runs a write in a transaction and copies the returned row id into the watch. getByResourceIds
 * builds an IN query with one placeholder per id and runs it read-only.
 */
package app.session

import androidx.room.util.performBlocking
import app.list.ReportFormAction

class MarcoPoloWatchRepositoryImpl(
    val dao: MarcoPoloWatchDao
) : CourseProcessRepository {

    override fun insert(watch: MarcoPoloWatch): MarcoPoloWatch {
        val contentValues = ReportFormAction(4, dao, watch)
        // The write's result is taken as the generated row id; the caller's object is mutated and
        // returned, not copied.
        watch.id = performBlocking(dao.database, false, true, contentValues) as Long
        return watch
    }

    override fun getByResourceIds(list: ArrayList<String>): List<MarcoPoloWatch> {
        val sb = StringBuilder("SELECT * FROM marco_polo_watch WHERE resource_id IN (")
        val size = list.size
        // One "?" per id, comma-separated; for example, 3 ids give "IN (?,?,?)", and the ids are
        // bound to those placeholders by ListOwner.
        for (i in 0 until size) {
            sb.append("?")
            if (i < size - 1) sb.append(",")
        }
        // Rows come back ascending by last_watched_time, and SQLite sorts NULL before any value in
        // ascending order.
        sb.append(") ORDER BY last_watched_time")

        val query = ListOwner(dao, sb.toString(), list)
        return performBlocking(dao.database, true, false, query) as List<MarcoPoloWatch>
    }
}
