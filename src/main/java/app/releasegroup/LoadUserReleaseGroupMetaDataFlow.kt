package app.releasegroup

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class LoadUserReleaseGroupMetaDataFlow(private val repository: DefaultReleaseGroupRepository) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        collector.emitAll(
            if (userId != null) {
                // Each change to the user's group list cancels the previous
                // ReleaseGroupMetaDataFlow and starts a new one. Without a user, one empty list is
                // emitted instead.
                repository.context.releaseGroupDao.observeUserReleaseGroups(userId).flatMapLatest {
                    ReleaseGroupMetaDataFlow(repository.context, userId).invoke(it)
                }
            } else
                flowOf(emptyList<Any?>())
        )
    }
}
