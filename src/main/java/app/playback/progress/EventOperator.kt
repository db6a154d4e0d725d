package app.playback.progress

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Publishes the outcome of loading a release for playback (started from a media id or
 * resubmitted), for whoever shows it.
 */
class EventOperator {

    private val mutableEvents = MutableSharedFlow<ReleaseLoadResult>(extraBufferCapacity = 16)

    val events: SharedFlow<ReleaseLoadResult> = mutableEvents

    fun dispatch(event: ReleaseLoadResult) {
        mutableEvents.tryEmit(event)
    }
}
