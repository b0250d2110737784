package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes LoginSession rows of the login_sessions table through the Room database's
 * open helper. Rows are listed newest first by updated_at, which inserts stamp with the current
 * time; values always go in as bound parameters.
 */
public class LoginSessionDao {
    public static final String TABLE = "login_sessions";

    public final RoomDatabase database;

    public LoginSessionDao(RoomDatabase database) {
        this.database = database;
    }

    public List<LoginSession> getAll() {
        List<LoginSession> sessions = new ArrayList<>();
        try (Cursor cursor = db().query("SELECT * FROM login_sessions ORDER BY updated_at DESC", new Object[0])) {
            while (cursor.moveToNext()) {
                sessions.add(read(cursor));
            }
        }
        return sessions;
    }

    public LoginSession findByEmail(String email) {
        try (Cursor cursor = db().query("SELECT * FROM login_sessions WHERE email = ?", new Object[]{email})) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * Inserts the session stamped with the current time, replacing any row with the same email.
     */
    public void insert(LoginSession session) {
        ContentValues values = toValues(session);
        values.put("updated_at", new Date().getTime());
        db().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /**
     * Rewrites the stored row of the session's email and keeps its updated_at. Returns the number
     * of rows changed: 0 when the email has no row.
     */
    public int update(LoginSession session) {
        return db().update(TABLE, SQLiteDatabase.CONFLICT_REPLACE, toValues(session), "email = ?", new Object[]{session.email});
    }

    public void insertAll(List<LoginSession> sessions) {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (LoginSession session : sessions) {
                ContentValues values = toValues(session);
                values.put("updated_at", new Date().getTime());
                db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed.
     */
    public int delete(String email) {
        return db().delete(TABLE, "email = ?", new Object[]{email});
    }

    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    private static ContentValues toValues(LoginSession session) {
        ContentValues values = new ContentValues();
        values.put("email", session.email);
        // The password is never stored: the saved token signs the user in again.
        values.putNull("password");
        values.put("token", session.token);
        values.put("refreshToken", session.refreshToken);
        values.put("expired", session.expired ? 1 : 0);
        values.put("has_pin_code", session.hasPinCode ? 1 : 0);
        values.put("user_id", nonNull(session.uid));
        values.put("client_id", nonNull(session.clientId));
        values.put("first_name", nonNull(session.firstName));
        values.put("last_name", session.lastName);
        values.put("photo_url", session.photoUrl);
        values.put("role", session.role);
        return values;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static LoginSession read(Cursor c) {
        LoginSession session = new LoginSession(
                c.getString(c.getColumnIndexOrThrow("email")),
                c.getString(c.getColumnIndexOrThrow("password")),
                c.getString(c.getColumnIndexOrThrow("token")),
                c.getInt(c.getColumnIndexOrThrow("expired")) != 0,
                c.getInt(c.getColumnIndexOrThrow("has_pin_code")) != 0,
                c.getString(c.getColumnIndexOrThrow("user_id")),
                c.getString(c.getColumnIndexOrThrow("client_id")),
                c.getString(c.getColumnIndexOrThrow("first_name")),
                c.getString(c.getColumnIndexOrThrow("last_name")),
                c.getString(c.getColumnIndexOrThrow("photo_url")),
                c.getString(c.getColumnIndexOrThrow("role")));
        session.refreshToken = c.getString(c.getColumnIndexOrThrow("refreshToken"));
        return session;
    }
}
