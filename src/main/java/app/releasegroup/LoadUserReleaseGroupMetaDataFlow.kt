package app.releasegroup

import app.catalog.ReleaseGroupMetaData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class LoadUserReleaseGroupMetaDataFlow(private val repository: ReleaseGroupLocalDataSource) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(collector: FlowCollector<List<ReleaseGroupMetaData>>, userId: String?) {
        collector.emitAll(
            if (userId != null) {
                // Each change to the user's group list cancels the previous
                // metadata flow (counts and images of its groups) and starts a new one. Without a
                // user, one empty list is emitted instead.
                repository.releaseGroupDao.observeUserReleaseGroups(userId).flatMapLatest { groups ->
                    val ids = groups.map { it.releaseGroupId }
                    combine(repository.loadUserReleaseGroupCounts(ids), repository.loadUserReleaseGroupsImages(ids)) { counts, images ->
                        ReleaseGroupMetaDataBuilder(groups, null).invoke(counts, images, null) as List<ReleaseGroupMetaData>
                    }
                }
            } else
                flowOf(emptyList())
        )
    }
}
