package app.session

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    /**
     * Raises the version from 1 to 2 while leaving existing tables and data as they are.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // No schema changes are applied in this migration.
    }
}
