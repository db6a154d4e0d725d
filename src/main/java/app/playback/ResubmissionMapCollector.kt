/*
 * Tags each incoming boolean with the fixed release id and forwards the pair to the wrapped
 * collector.
 */
package app.playback

import kotlinx.coroutines.flow.FlowCollector

class ResubmissionMapCollector<T>(
    private val upstream: FlowCollector<Pair<String, Boolean>>,
    private val releaseId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val resubmissionWithId = releaseId to value as Boolean
        upstream.emit(resubmissionWithId)
    }
}
