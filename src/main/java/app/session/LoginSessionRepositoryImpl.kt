/*
 * Implements AccountRepository over LoginSessionDao by wrapping each query or write in a callable
 * object and handing it to Room's performBlocking on the DAO's database. Reads pass
 * isReadOnly=true without a transaction, and writes pass isReadOnly=false inside a transaction, so
 * each call blocks the calling thread until the database work finishes.
 */
package app.session

import androidx.room.util.performBlocking
import app.list.ReportFormAction
import java.util.Date

class LoginSessionRepositoryImpl(
    val loginSessionDao: LoginSessionDao
) : AccountRepository {

    override fun getAll(): List<LoginSession> {
        val contentValues = LambdaDispatcher(loginSessionDao, 0)
        // The untyped result of performBlocking is cast here, so the wrapped query must yield a
        // List<LoginSession>.
        return performBlocking(loginSessionDao.database, true, false, contentValues) as List<LoginSession>
    }

    override fun getByEmail(email: String?): LoginSession? {
        val contentValues = ReportFormAction(3, loginSessionDao, email)
        return performBlocking(loginSessionDao.database, true, false, contentValues) as LoginSession?
    }

    override fun save(session: LoginSession) {
        // The session is stamped with the current time before the write, so the stored row carries
        // the moment of saving; upsert runs the same writer without this step.
        session.updatedAt = Date()
        performBlocking(loginSessionDao.database, false, true, LoginSessionWriter(loginSessionDao, session, 0))
    }

    /** Stores the session as it is (insert or replace by email), keeping its updatedAt. */
    fun upsert(session: LoginSession) {
        performBlocking(loginSessionDao.database, false, true, LoginSessionWriter(loginSessionDao, session, 0))
    }
}
