package runtime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app process's session state, observable; the logout publishes LOGGED_OUT here, a profile switch RESET. */
class GlobalRuntimeStore {
    private val state = MutableStateFlow(RuntimeState.LOGGED_IN)

    val runtimeState: StateFlow<RuntimeState> get() = state

    fun setState(newState: RuntimeState) {
        state.value = newState
    }

    /** A profile switch resets the state the previous profile left. */
    fun clear() = setState(RuntimeState.RESET)
}
