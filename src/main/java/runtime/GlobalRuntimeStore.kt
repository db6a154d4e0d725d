package runtime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app process's session state, observable; the logout publishes LOGGED_OUT here. */
class GlobalRuntimeStore {
    private val state = MutableStateFlow(RuntimeState.LOGGED_IN)

    val runtimeState: StateFlow<RuntimeState> get() = state

    fun setState(newState: RuntimeState) {
        state.value = newState
    }
}
