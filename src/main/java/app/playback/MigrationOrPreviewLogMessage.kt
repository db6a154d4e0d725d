/*
 * Builds a message string only when invoked, choosing its text by kind: 0 reports a missing
 * playback preview resource for a string, and any other kind describes a Room migration.
 */
package app.playback

import androidx.room.migration.Migration

internal class MigrationOrPreviewLogMessage(
    private val value: Any,
    private val kind: Int,
) : () -> String {
    override fun invoke(): String {
        return when (kind) {
            0 -> {
                "Unable to retrieve playback preview resource for ${(value as String)}"
            }
            else -> {
                // Any non-zero kind needs a Migration as value; startVersion 3 and endVersion 4
                // give "from 3 to 4".
                val migration = (value as Migration)
                "Performing database migration: from ${migration.startVersion} to ${migration.endVersion}"
            }
        }
    }
}
