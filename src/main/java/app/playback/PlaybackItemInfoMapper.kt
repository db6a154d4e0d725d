/*
 * Maps a nullable playback state holder to a pair of its item id and item type, both null when the
 * holder is null.
 */
package app.playback

import app.catalog.PlaybackItemType
import app.playback.progress.PlaybackStateHolder

object PlaybackItemInfoMapper : (PlaybackStateHolder?) -> Pair<String?, PlaybackItemType?> {
    override fun invoke(p1: PlaybackStateHolder?): Pair<String?, PlaybackItemType?> {
        return (p1?.itemId to p1?.itemType)
    }
}
