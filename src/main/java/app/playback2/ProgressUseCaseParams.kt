/*
 * Bundles the dependencies LoadPlaybackProgressCoroutine reads: coroutineDispatchers supplies the
 * data store and media info mapping, and timeSource creates the navigation state.
 */
package app.playback2

import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackStateDispatcher
import app.release.ReleaseRepositoryImpl

class ProgressUseCaseParams(
    val repository: PlaybackProgressSource,
    val playbackStateDispatcher: PlaybackStateDispatcher,
    val coroutineDispatchers: ReleaseRepositoryImpl,
    val timeSource: SessionNavigationHolder,
)
