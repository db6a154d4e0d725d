/*
 * Starts one async job per track in the given scope, each building a playback resource from the
 * track's file in local storage, its duration, and, when a user id is given, the stored stream
 * context for that user and track.
 */
package app.playback

import android.net.Uri
import app.catalog.PlaybackResource
import app.catalog.Track
import app.entity.StreamContextEntity
import app.mapping.MAPPER
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads local tracks (In storage)
 */
internal class LocalResourcesCoroutine(
    private val scope: CoroutineScope,
    private val tracks: List<Track>,
    private val provider: BeatPlaybackResourceProvider,
    private val id: String,
    private val userId: String?
) {
    operator fun invoke() = tracks.map { track ->
        scope.async {
            val trackId = track.id
            val fileUri = Uri.fromFile(provider.localStore.trackFile(id, trackId))
            val number = track.duration
            // No user id, or no stored context for the track, leaves the context null.
            val context = userId?.let { user ->
                (provider.notifier.streamContextDao.loadStreamContext(user, track.id) as StreamContextEntity?)
                    ?.let { MAPPER.transform(it) }
            }
            PlaybackResource(trackId, fileUri, number, context)
        }
    }
}
