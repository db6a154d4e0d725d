package app.release

import app.catalog.ReleaseTechnicalProtection
import app.mapping.AccessFactory
import app.entity.ReleaseTechnicalProtectionEntity
import app.mapping.mapListOrEmpty
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list with the release field mapper and forwards the result to the wrapped collector.
 */
class ReleaseProtectionCollector(
    private val collector: FlowCollector<List<ReleaseTechnicalProtection>>,
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        val mapped = mapListOrEmpty(AccessFactory.releaseFieldMapper, AccessFactory.releaseFieldMapper, value as List<ReleaseTechnicalProtectionEntity>)
        collector.emit(mapped)
    }
}
