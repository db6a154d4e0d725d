/*
 * Builds a log message, only when invoked, naming the Room migration's start and end versions.
 */
package app.data.db

import androidx.room.migration.Migration

internal class MigrationLogMessage(private val migration: Migration) : () -> Any {

    override fun invoke(): Any {
        return "Performing database migration: from ${migration.startVersion} to ${migration.endVersion}"
    }
}
