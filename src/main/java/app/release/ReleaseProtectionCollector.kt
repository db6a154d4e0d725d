package app.release

import app.catalog.ReleaseTechnicalProtection
import app.mapping.AccessFactory
import app.screen.ScreenTransforms
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list with ScreenTransforms and forwards the result to the wrapped collector.
 */
class ReleaseProtectionCollector(
    private val collector: FlowCollector<List<ReleaseTechnicalProtection>>,
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        val mapped = ScreenTransforms.invokeWith(AccessFactory.dispatchValues, AccessFactory.dispatchValues, value as List<*>)
        collector.emit(mapped)
    }
}
