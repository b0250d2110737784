package app.session;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

/**
 * Access to the marco_polo_watch table of the app database. The repository runs its statements
 * (ReportFormAction, ListOwner) on this DAO's database; __insertAdapterOfMarcoPoloWatch binds a
 * watch to its insert statement.
 */
public class MarcoPoloWatchDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter<MarcoPoloWatch> __insertAdapterOfMarcoPoloWatch;

    public MarcoPoloWatchDao(RoomDatabase database) {
        this.database = database;
        this.__insertAdapterOfMarcoPoloWatch = new EntityInsertAdapter<MarcoPoloWatch>() {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `marco_polo_watch` (`id`,`resource_id`,`url`,`duration`,`watch_log_id`,`created_at`,`last_watched_time`,`watched_duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, MarcoPoloWatch entity) {
                new RoomDatabaseUtils(MarcoPoloWatchDao.this, 1).bindStatement(statement, entity);
            }
        };
    }
}
