/*
 * Flow collector that forwards only non-empty lists to the downstream collector and drops empty
 * ones without emitting.
 */
package browse

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFlowFilter<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be a List, because the cast throws ClassCastException for anything
        // else.
        if ((value as List<*>).isNotEmpty())
            downstream.emit(value)
    }
}
