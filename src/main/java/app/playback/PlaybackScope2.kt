/*
 * Bundles playback collaborators with a coroutine scope, so code handed this one object can both
 * reach them and launch work.
 */
package app.playback

import app.navigation2.SessionNavigationHolder
import app.playback.progress.EventOperator
import app.playback.progress.PlaybackController
import app.playback.progress.PlaybackStateDispatcher
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class PlaybackScope2(
    val playbackController: PlaybackController,
    val releaseRepository: ReleaseRepositoryImpl,
    val stateDispatcher: PlaybackStateDispatcher,
    val timer: SessionNavigationHolder,
    val eventOperator: EventOperator
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and work runs on the IO
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
