/*
 * Builds the live view of one stored release group for a user by combining four flows: the group's
 * content, whether a content-state row exists, whether a user entry exists, and the user's group
 * data. combine waits until every flow has emitted once. After that, it runs a new
 * UserReleaseGroupAssembler with the stored group and sort type on each change.
 */
package app.releasegroup

import app.catalog.ContentType
import app.catalog.SortType
import app.entity.ReleaseGroupDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

internal class UserReleaseGroupFlatMapFlow(
    private val repository: DefaultReleaseGroupRepository,
    private val userId: String,
    private val groupId: String,
    private val sortType: SortType
) {

    // Emits null while the release group is not stored locally
    operator fun invoke(releaseGroup: ReleaseGroupDto?): Flow<Any?> =
        if (releaseGroup != null) {
            val userLibrary = repository.userLibrary
            val groupContentFlow = userLibrary.releaseGroupStore.releaseGroupFlow(groupId, userId)
            val localDataSource = repository.context
            val contentStateFlow = localDataSource.contentStateDao
                .observeState(ContentType.RELEASE, groupId)
                .mapLatest { it != null }
            val userEntryFlow = localDataSource.userReleaseGroupDao
                .observeEntry(userId, groupId)
                .mapLatest { it != null }
            val userGroupFlow = repository.userLibrary.releaseGroupStore.userReleaseGroupFlow(userId, groupId)
            combine(groupContentFlow, contentStateFlow, userEntryFlow, userGroupFlow) { groupContent, contentState, userEntry, userGroup ->
                UserReleaseGroupAssembler(releaseGroup, sortType).invoke(groupContent, contentState, userEntry, userGroup)
            }
        } else {
            flowOf(null)
        }
}
