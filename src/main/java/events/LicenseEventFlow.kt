package events

import kotlinx.coroutines.flow.MutableSharedFlow

/** Licence state changes of the reading system, seen by the reader views and the audio player. */
object LicenseEventFlow {
    val flow: MutableSharedFlow<Any> = MutableSharedFlow(replay = 1, extraBufferCapacity = 8)
    val events: MutableSharedFlow<Any> get() = flow
    val stateEvents: MutableSharedFlow<Any> get() = flow
}

/** blocked: the content must be hidden (and audio held) until an unblocking event. */
data class LicenseStateEvent(val blocked: Boolean) {
    val buffering: Boolean get() = blocked
}
