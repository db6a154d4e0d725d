/*
 * Builds a track-level sync event from a reader item's tag.
 */
package app.progresssync

import app.content.ContentItem
import sdk.progresssync.broker.AccountState
import sdk.progresssync.event.SyncEvent

/** Maps a reader content item to a track-level [SyncEvent]. */
class TrackEventMapper : AccountState<ContentItem> {
    /**
     * This returns an event only when both trackId and userId are present; positionMillis is
     * ignored.
     */
    override fun toSyncEvent(item: ContentItem, positionMillis: Long?): SyncEvent? {
        val tag = item.tag
        val trackId = tag.trackId
        if (trackId != null) {
            val userId = tag.userId
            if (userId != null) {
                return SyncEvent("track", trackId, userId)
            }
        }
        return null
    }
}
