/*
 * Checks whether a playback holder belongs to a given release.
 */
package app.playback

import app.playback.progress.PlaybackStateHolder

class PlaybackActiveItemLookup {
    suspend operator fun invoke(activeItem: PlaybackStateHolder?, releaseId: String): PlaybackStateHolder? {
        // Returns null when the holder is null or its item's subtitle differs from releaseId.
        return activeItem?.takeIf { it.item?.subtitle == releaseId }
    }
}
