package app.deeplink

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The ids whose cancel waits until Home handles the next deep-link action; handling one drops
 * them all ([clear]).
 */
class PendingCancelState {
    private val pending = MutableStateFlow<Set<String>>(emptySet())

    val ids: StateFlow<Set<String>> get() = pending

    fun add(id: String) = pending.update { it + id }

    fun clear() {
        pending.value = emptySet()
    }
}
