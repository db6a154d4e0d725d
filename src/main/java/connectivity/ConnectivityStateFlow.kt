package connectivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.catalog.NavigationTreeContinuation
import app.network2.NetworkStates

/**
 * A flow that transforms a [NetworkStates.ConnectionState] into a [NavigationTreeContinuation].
 *
 * This flow maps the incoming [NetworkStates.ConnectionState] from the upstream flow to a [NavigationTreeContinuation]
 * using the provided [transform] function.
 *
 * @param upstream The source flow of [NetworkStates.ConnectionState].
 * @param transform A function that converts [NetworkStates.ConnectionState] to [NavigationTreeContinuation].
 */
class ConnectivityStateFlow(
    val upstream: Flow<NetworkStates.ConnectionState>,
    val transform: (NetworkStates.ConnectionState) -> NavigationTreeContinuation
) : Flow<NavigationTreeContinuation> {
    /**
     * Collects values from the upstream flow and transforms them using the [transform] function.
     *
     * @param collector The collector to receive the transformed values.
     */
    override suspend fun collect(collector: FlowCollector<NavigationTreeContinuation>) {
        // Each collection wraps the downstream collector anew, so the flow stays cold: every
        // collector runs its own upstream collection and its own transform calls.
        upstream.collect(ConnectivityStateCollector(collector, transform))
    }

    /**
     * Collector class that handles the transformation of values.
     */
    class ConnectivityStateCollector(
        val collector: FlowCollector<NavigationTreeContinuation>,
        val transform: (NetworkStates.ConnectionState) -> NavigationTreeContinuation
    ) : FlowCollector<NetworkStates.ConnectionState> {
        /**
         * Transforms the incoming value and emits it to the downstream collector.
         *
         * @param value The [NetworkStates.ConnectionState] value from the upstream flow.
         */
        override suspend fun emit(value: NetworkStates.ConnectionState) {
            // Runs in the collecting coroutine; an exception thrown by transform ends collection
            // and propagates to the caller of collect.
            val result = transform(value)
            // Suspends until downstream accepts the value, so a slow collector holds back
            // upstream.
            collector.emit(result)
        }
    }
}
