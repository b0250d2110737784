package app.data;

import com.brivolin.androidClassroom.data.AppDatabase;

import java.util.List;

/**
 * The device's saved sign-ins, kept in the app's Room database (kinder-classroom-db). The login
 * screen, the drawer's user list and the PIN popups read and change them through this class.
 */
public class LoginSessionRepository {

    public final LoginSessionDao dao;

    public LoginSessionRepository(AppDatabase database) {
        this.dao = new LoginSessionDao(database);
    }

    /**
     * All saved sessions, the most recently saved first. The list is a fresh copy the caller may
     * change.
     */
    public List<LoginSession> getAll() {
        return dao.getAll();
    }

    public LoginSession findByEmail(String email) {
        return dao.findByEmail(email);
    }

    /**
     * Stores the session. An existing row of the same email keeps its place in the list; a new
     * one goes first.
     */
    public void save(LoginSession session) {
        if (dao.update(session) == 0) {
            dao.insert(session);
        }
    }

    /**
     * Stores the session as the most recently saved one.
     */
    public void saveWithTimestamp(LoginSession session) {
        dao.insert(session);
    }

    /**
     * Adds a signed-in account, replacing a stored session of the same email.
     */
    public void add(LoginSession session) {
        dao.insert(session);
    }

    /**
     * Removes the session of this email and returns it as it was stored, or null when there was
     * none.
     */
    public LoginSession delete(String email) {
        LoginSession session = dao.findByEmail(email);
        if (session != null) {
            dao.delete(email);
        }
        return session;
    }

    public void delete(LoginSession session) {
        dao.delete(session.getEmail());
    }
}
