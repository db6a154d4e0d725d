/*
 * Builds, only when invoked, the message for updating existing progress, with its entity id and
 * type.
 */
package app.progress.dispatch

import app.model.Progress

internal class UpdatingProgressLog(private val progress: Progress) : Function0<String> {
    override operator fun invoke(): String =
        "Updating existing progress ${progress.entityId} (${progress.entityType})"
}
