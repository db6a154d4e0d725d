package app.progress.sync

import app.dispatch.LogHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import player.PlayerEngineItem
import progress.ProgressEventType

/**
 * Consolidated handler for any progress events that need to be committed. If you need to make a new
 * progress event, this should probably be your best bet.
 */
internal suspend fun DefaultPlayerProgressDispatcher.commitProgress(
    scope: CoroutineScope,
    reason: ProgressEventType,
    item: PlayerEngineItem? = null,
    position: Long
) {
    // Save local references
    val anchor = anchor

    // When any "destructive" operations happen, we will obviously want to disable the periodic
    // progress committer
    when (reason) {
        // These types end periodic dispatch and clear the anchor; SEEK and ITEM_SUBMIT_ACTIVE keep
        // it.
        ProgressEventType.DESTROY,
        ProgressEventType.STOP,
        ProgressEventType.PAUSE,
        ProgressEventType.ITEM_BEFORE_SUBMIT_ACTIVE,
        ProgressEventType.ITEM_BEFORE_SUBMIT_PAUSED,
        ProgressEventType.BUFFERING,
        ProgressEventType.END,
        ProgressEventType.ERROR -> {
            periodicActive.set(false)
            LogHelper.verbose(this, LogPeriodicDisabled)
            // The local copy was taken first, so this same event still publishes against the old
            // anchor.
            this.anchor = null
        }

        else -> Unit
    }

    when {
        // An explicit item skips the same-second check.
        item != null -> publishProgress(item, position, reason)
        anchor != null -> {
            // Ensure we don't publish a position in the same second as the anchor
            val unit = TimeUnit.MILLISECONDS
            // 12400 and 12900 ms both truncate to 12 s and are skipped; 12900 and 13100 ms differ
            // and publish.
            if (unit.toSeconds(position) != unit.toSeconds(anchor.position)) {
                publishProgress(anchor.item, position, reason)
                // Moves the base that onPositionChanged measures the next interval from.
                anchor.position = position
            } else {
                LogHelper.warn(scope, LogSkipSamePosition)
            }
        }

        else -> {
            LogHelper.error(scope) {
                "No progress anchor or item to dispatch: $reason"
            }
        }
    }
}

private object LogSkipSamePosition : () -> Any {
    override fun invoke(): Any {
        return "Skipping progress dispatch for same position as anchor"
    }
}
