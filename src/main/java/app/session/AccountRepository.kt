package app.session

/**
 * The saved sign-ins of this device (table login_sessions), newest first.
 */
interface AccountRepository {
    fun getAll(): List<LoginSession>

    fun getByEmail(email: String?): LoginSession?

    /** Stores the session stamped with the current time. */
    fun save(session: LoginSession)
}
