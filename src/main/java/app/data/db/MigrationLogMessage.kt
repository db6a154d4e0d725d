package app.data.db

/**
 * Reads both versions from the migration when invoked, not when constructed.
 */
internal class MigrationLogMessage(private val migration: DatabaseMigration) : () -> Any {

    override fun invoke(): Any {
        return "Performing database migration: from ${migration.startVersion} to ${migration.endVersion}"
    }
}
