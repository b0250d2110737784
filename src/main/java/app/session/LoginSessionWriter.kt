/*
 * Runs one write against login_sessions on the SQLiteConnection passed in. Kind 0 inserts or
 * replaces the session, and any other kind deletes the row that has the session's email.
 */
package app.session

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class LoginSessionWriter(
    val dao: LoginSessionDao,
    val session: LoginSession?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val db = value as SQLiteConnection
        return when (kind) {
            0 -> {
                // With kind 0, a null session writes nothing. INSERT OR REPLACE overwrites any
                // existing row with the same email key.
                if (session != null) {
                    db.prepare("INSERT OR REPLACE INTO `login_sessions` (`email`,`password`,`token`,`refreshToken`,`expired`,`has_pin_code`,`user_id`,`client_id`,`first_name`,`last_name`,`photo_url`,`role`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)").use { statement ->
                        RoomDatabaseUtils(dao, 0).bindStatement(statement, session)
                        statement.step()
                    }
                }
                null
            }
            else -> {
                // The delete path needs a session: a null session throws NullPointerException at
                // the !! before anything is bound.
                db.prepare("DELETE FROM `login_sessions` WHERE `email` = ?").use { statement ->
                    val email: String? = session!!.email
                    if (email == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, email)
                    }
                    statement.step()
                }
                getTotalChangedRows(db)
                null
            }
        }
    }
}
