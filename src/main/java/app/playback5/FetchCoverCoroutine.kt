/*
 * Loads cover art for one item, builds new metadata that carries the art, and stores it in that
 * item's holder before asking the media session connector to refresh. The load finishes before any
 * check runs, so playback may have moved to another item by then.
 */
package app.playback5

import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import player.PlayerEngineItem
import kotlinx.coroutines.isActive

class FetchCoverCoroutine(
    private val handler: ExoPlayerPlaybackHandler,
    private val uri: Uri,
    private val holder: ExoPlayerPlaybackHandler.MetaDataHolder,
    private val item: PlayerEngineItem
) {

    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val loader = handler.imageLoader
        // A null result is passed straight to putBitmap for both art keys.
        val art = loader.load(uri) as Bitmap?

        val updated = MediaMetadataCompat.Builder(holder.mediaMetadata).apply {
            putBitmap(MediaMetadataCompat.METADATA_KEY_ART, art)
            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art)
        }.build()

        // Only apply the cover if the item is still the one being played
        if (scope.isActive) {
            val currentItem = handler.getCurrentItem(handler.getPlayer())
            // Matching compares hashCodes, the same id that itemIdOf logs, rather than using
            // equals.
            if (currentItem != null && currentItem.hashCode() == item.hashCode()) {
                holder.mediaMetadata = updated
                handler.playerRuntimeHolder.get().mediaSessionConnector.c()
            }
        }
    }
}
