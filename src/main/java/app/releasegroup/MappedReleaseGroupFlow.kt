package app.releasegroup

import app.catalog.ReleaseGroup
import app.entity.ReleaseGroupDto
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each stored release group to its domain model and passes null through
internal class MappedReleaseGroupFlow(private val upstream: Flow<ReleaseGroupDto?>): Flow<ReleaseGroup?> {

    /**
     * Each collect starts a fresh collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<ReleaseGroup?>) {
        upstream.collect {
            collector.emit(it?.let {
                // Block content is never mapped here; it is always passed as null.
                AccessFactory.ReleaseGroupDtoMapper.instance.invoke(it, blockContent = null)
            })
        }
    }
}
