/*
 * Builds session metadata for one item, reusing the owner's cached copy when its stored hash
 * matches the resolved item, and otherwise assembling title, artist, media id and duration. When
 * the item has an art URI, it cancels any running cover fetch, launches a new one on the main
 * dispatcher under the owner's parentJob, and caches the new holder; without an art URI nothing is
 * cached, so the next call rebuilds.
 */
package app.playback5

import android.support.v4.media.MediaMetadataCompat
import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class MetadataProvider (
    private val owner: ExoPlayerPlaybackHandler,
    private val item: t4.G_2
) : z4.a_2.e_2 {

    override fun a(
        player: AnnotationData
    ): MediaMetadataCompat = with(owner) {
        // A null result from resolveItem, a null metaData, or a cached holder without
        // mediaMetadata all fall through to emptyMetadata.
        resolveItem(item)?.let { item ->
            // reuse the cached metadata while it still belongs to the same item
            val cached = currentMetadata
            if (cached != null && cached.compositeId == item.hashCode()) {
                return@let currentMetadata?.mediaMetadata
            }

            val attr = item.metaData
            attr?.let {
                // Cleared before building so a holder left from another item is never returned.
                currentMetadata = null

                MediaMetadataCompat.Builder().apply {
                    // name
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.title)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,  it.title)

                    // subtitle
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it.artist)
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it.artist)

                    it.mediaId?.also {
                        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it)
                    }

                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.duration)
                }.build().also { metaData ->
                    attr.artUri?.also { artUri ->
                        val holder = ExoPlayerPlaybackHandler.MetaDataHolder(
                            item.hashCode(), metaData
                        )

                        LogHelper.debug(
                            this,
                            CoverFetchLog(this, item)
                        )

                        // replace any cover fetch that is still running
                        playerInstance?.cancel()
                        val supervisor = SupervisorJob(parentJob)
                        playerInstance = CoroutineScope(supervisor + Dispatchers.Main)
                            .launch(block = CoverFetchJob(this, artUri, holder, item, null))
                        // complete() lets the supervisor finish once the fetch job ends, instead
                        // of staying active under parentJob.
                        supervisor.complete()
                        currentMetadata = holder
                    }
                }
            }
        } ?: ExoPlayerPlaybackHandler.emptyMetadata
    }
}
