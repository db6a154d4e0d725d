/*
 * Holds a flow and a suspend emitter; emit forwards each value to the emitter.
 */
package app.session

import kotlinx.coroutines.flow.Flow

class FlowValueEmitter<T>(
    val value: Flow<T>,
    val emitter: suspend (T) -> Unit
) {
    suspend fun emit(value: T) {
        emitter(value)
    }
}
