/*
 * Reduces a player source type to a resource type; both local variants, encrypted or not, become
 * LOCAL, so encryption is not kept.
 */
package app.mapping

import app.catalog.ResourceType
import player.SourceType as PlaybackSource

object DownloadLocationMapper : (PlaybackSource) -> ResourceType {
    override fun invoke(value: PlaybackSource): ResourceType = when (value) {
        PlaybackSource.ONLINE -> ResourceType.ONLINE
        PlaybackSource.LOCAL -> ResourceType.LOCAL
        PlaybackSource.LOCAL_ENCRYPTED -> ResourceType.LOCAL
    }
}
