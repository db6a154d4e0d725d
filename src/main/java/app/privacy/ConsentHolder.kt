package app.privacy

import be.garnolin.privacy.privacygatesdk.ConsentProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The consent the privacy gate last gave (null until the gate has run): the trackers read it. */
class ConsentHolder {
    val state = State()

    /**
     * Passes each consent the gate gives on to its readers, also the same live provider again: the gate's
     * refresh hands back one provider object whatever the user chose, which a StateFlow would drop as equal.
     */
    class State(private val flow: MutableSharedFlow<ConsentProvider?> = MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)) :
        Flow<ConsentProvider?> by flow {
        var value: ConsentProvider?
            get() = flow.replayCache.firstOrNull()
            set(value) { flow.tryEmit(value) }
    }
}
