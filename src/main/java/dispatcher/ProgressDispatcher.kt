package dispatcher

import kotlinx.coroutines.flow.Flow
import progress.ProgressEvent

/** The player's committed positions, for the player progress emitter. */
interface ProgressDispatcher {
    val progressFlow: Flow<ProgressEvent>
}
