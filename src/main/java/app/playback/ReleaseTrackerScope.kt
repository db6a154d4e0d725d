/*
 * Coroutine scope that also carries the playback controller, state dispatcher and download
 * dependencies that release actions read from it.
 */
package app.playback

import app.download.DownloadRepository2
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackController
import app.playback.progress.PlaybackStateDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class ReleaseTrackerScope(
    val playbackController: PlaybackController,
    val stateDispatcher: PlaybackStateDispatcher,
    val downloadRepository: DownloadRepository2,
    val downloadStore: SessionNavigationHolder
) : CoroutineScope {
    /**
     * SupervisorJob stops one failed child from cancelling its siblings or the scope, and
     * Dispatchers.IO runs launched work off the main thread.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.IO
}
