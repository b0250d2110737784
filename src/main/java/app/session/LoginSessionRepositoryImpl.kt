package app.session

import app.list.ReportFormAction
import java.util.Date

class LoginSessionRepositoryImpl(
    val loginSessionDao: LoginSessionDao
) : AccountRepository {

    override fun getAll(): List<LoginSession> {
        // The first two flags mark this as a read; save passes the opposite pair for a write.
        val contentValues = LambdaDispatcher(loginSessionDao, 0)
        return b.a_2.C(loginSessionDao.database, true, false, contentValues) as List<LoginSession>
    }

    override fun getByEmail(email: String): LoginSession? {
        val contentValues = ReportFormAction(3, loginSessionDao, email)
        return b.a_2.C(loginSessionDao.database, true, false, contentValues) as LoginSession?
    }

    override fun save(session: LoginSession) {
        // The timestamp is set on the caller's object before the write, so the caller sees the new
        // updatedAt.
        session.updatedAt = Date()
        b.a_2.C(loginSessionDao.database, false, true, LoginSessionWriter(loginSessionDao, session, 0))
    }
}
