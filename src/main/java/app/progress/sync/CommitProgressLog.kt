/*
 * Builds a log message, only when invoked, for committing progress, naming the item by its hash
 * code and giving the event type.
 */
package app.progress.sync

import player.PlayerEngineItem
import progress.ProgressEventType

class CommitProgressLog(
    private val item: PlayerEngineItem,
    private val eventType: ProgressEventType
) : () -> String {
    override fun invoke(): String {
        return "Committing progress (${item.hashCode()}): $eventType"
    }
}
