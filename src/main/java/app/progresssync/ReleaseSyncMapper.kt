/*
 * Builds a release-level sync event from a player item, or returns null. The null cases are a
 * missing tag, a tag that isn't a ReleasePlaybackItem, a null position, or a null user id. Only
 * the missing tag and the null position are logged.
 */
package app.progresssync

import app.catalog.ReleaseInfo
import app.catalog.ReleasePlaybackItem
import app.dispatch.LogHelper
import player.PlayerEngineItem
import sdk.progresssync.broker.AccountState
import sdk.progresssync.event.SyncEvent

/** Maps a player item to a release-level [SyncEvent]. */
class ReleaseSyncMapper : AccountState<PlayerEngineItem> {
    override fun toSyncEvent(item: PlayerEngineItem, positionMillis: Long?): SyncEvent? {
        var playbackItem: ReleaseInfo? = item.tag
        if (playbackItem == null) {
            playbackItem = null;
        }
        if (playbackItem == null) {
            LogHelper.error(this) { "Playback item not available" }
        }
        // The position is only checked for null; its value never goes into the event.
        if (playbackItem != null && playbackItem is ReleasePlaybackItem) {
            if (positionMillis == null) {
                LogHelper.error(this) { "Unable to provide progress metadata: itemPositionMillis is null" }
            } else {
                val userId = playbackItem.userId
                if (userId != null) {
                    return SyncEvent("release", playbackItem.releaseId, userId)
                }
            }
        }
        return null
    }
}
