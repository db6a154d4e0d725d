package app.navigation.container

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Tells the home containers' screens which container was just shown: each time a container
 * becomes visible its name is emitted again (so a screen can refresh), and the last one is replayed
 * to a new collector. [clear] forgets it when the home screen goes away.
 */
class NavContainerStateDispatcher {
    private val activeContainer = MutableSharedFlow<String?>(replay = 1, extraBufferCapacity = 8)

    fun requestState(containerName: String) {
        activeContainer.tryEmit(containerName)
    }

    fun stateFlow(): Flow<String?> = activeContainer

    fun observeState(): Flow<String?> = activeContainer

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun clear() = activeContainer.resetReplayCache()
}
