package app.session

class Migration1To2(startVersion: Int, endVersion: Int) : z4.a_2(startVersion, endVersion) {
    /**
     * Raises the version from 1 to 2 while leaving existing tables and data as they are.
     */
    override fun a(database: g5.a_2) {
        // No schema changes are applied in this migration.
    }
}
