package app.session;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

/**
 * Access to the login_sessions table of the app database. The repository runs its statements
 * (LambdaDispatcher, ReportFormAction, LoginSessionWriter) on this DAO's database; insertAdapter
 * binds a LoginSession to the insert statement of LoginSessionWriter.
 */
public class LoginSessionDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter<LoginSession> insertAdapter;

    public LoginSessionDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<LoginSession>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `login_sessions` (`email`,`password`,`token`,`refreshToken`,`expired`,`has_pin_code`,`user_id`,`client_id`,`first_name`,`last_name`,`photo_url`,`role`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, LoginSession entity) {
                new RoomDatabaseUtils(LoginSessionDao.this, 0).bindStatement(statement, entity);
            }
        };
    }
}
