/*
 * Turns a player's playback progress into track-level progress by locating the segment under the
 * stop position and reporting the position inside that segment's resource. Whenever a step can't
 * be resolved, it logs an error and hands back the original progress unchanged.
 */
package app.progresssync

import app.model.Progress
import app.dispatch.SegmentLocator.Companion.findSegmentAt
import time.TimeUnits
import app.playback.PlaybackLogMessage
import app.playback.BookmarkLogMessage
import app.dispatch.LogHelper
import player.PlayerEngineItem
import sdk.progresssync.broker.MetadataEnricher
import java.util.concurrent.TimeUnit

/** Rewrites playback [Progress] so that it points at the track under the stop position, with the position inside that track in seconds. */
class ProgressMetadataEnricher : MetadataEnricher<PlayerEngineItem> {
    override fun enrich(item: PlayerEngineItem, progress: Progress): Progress {
        // A null stopPosition yields null here and falls through to the final else, which logs and
        // returns the input.
        val itemPositionMillis = progress.stopPosition?.let { TimeUnits.secondsToMillis(it) }
        if (itemPositionMillis != null) {
            val resourcePositionMedia = item.findSegmentAt(itemPositionMillis)
            if (resourcePositionMedia != null) {
                val media = resourcePositionMedia.resource.tag
                if ( media != null) {
                    // Only entityId, entityType and stopPosition change; all other fields are
                    // copied over. For example, a resourcePosition of 45,999 ms becomes a
                    // stopPosition of 45, since toSeconds truncates.
                    return Progress(
                        dateChanged = progress.dateChanged,
                        id = progress.id,
                        entityId = media.trackId,
                        entityType = "track",
                        positionRatio = progress.positionRatio,
                        positionSelector = progress.positionSelector,
                        positionType = progress.positionType,
                        stopPosition = TimeUnit.MILLISECONDS.toSeconds(resourcePositionMedia.resourcePosition).toInt()
                    )
                } else {
                    LogHelper.error(this, PlaybackLogMessage(resourcePositionMedia, 1))
                }
            } else {
                LogHelper.error(this, BookmarkLogMessage(1, progress, item))
            }
        } else {
            LogHelper.error(this) {"Unable to process progress dispatch: stopPosition is null for item $item"}
        }
        // Reached on every failure path, so callers always get a usable Progress back.
        return progress
    }
}
