/*
 * Streams the assembled view of one release group for a user. Each stored version of the group
 * becomes a combined flow built by UserReleaseGroupFlatMapFlow. When there is no user, one null is
 * emitted instead.
 */
package app.releasegroup

import app.catalog.SortType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class LoadUserReleaseGroupFlow(
    private val viewModelScope: DefaultReleaseGroupRepository,
    private val releaseGroupId: String,
    private val sortType: SortType
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        collector.emitAll(
            if (userId != null) {
                viewModelScope.context.releaseGroupDao
                    .observeReleaseGroup(
                        releaseGroupId
                    )
                    .flatMapLatest {
                        // flatMapLatest cancels the previous inner flow whenever the stored group
                        // changes, so emitted values always come from the latest group.
                        UserReleaseGroupFlatMapFlow(viewModelScope, userId, releaseGroupId, sortType).invoke(it)
                    }
            } else
                flowOf(null)
        )
    }
}
