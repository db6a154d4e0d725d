/*
 * Turns a fixed list of release groups and their favorite counts into a live flow of
 * ReleaseGroupMetaData lists for one user. The user's release-group rows are merged with the
 * user's release references, and the metadata is rebuilt whenever either source changes.
 */
package app.releasegroup

import app.catalog.EntityType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class ReleaseGroupMetaDataFlow(
    val repository: BeatReleaseGroupRepository,
    val userId: String
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun FlowCollector<List<ReleaseGroupMetaData>>.collectMetaData(
        releaseGroupAndNumberFavoritePairs: List<ReleaseGroupAndFavorites>
    ) {
        // An empty input emits one empty list and never queries either DAO.
        if (releaseGroupAndNumberFavoritePairs.isEmpty()) {
            emitAll(flowOf(emptyList()))
        } else {
            val releaseGroupUserDataFlow = repository.releaseGroupDao.observeUserReleaseGroups(userId)
                .mapLatest { entities -> entities.map { it.toDomain() } }
            val localReleases = repository.referenceDao.observeReferences(EntityType.RELEASE, userId)
                .mapLatest { entities -> entities.map { it.toDomain() } }

            // combine waits until both flows have emitted once; after that, any new value from
            // either one rebuilds the whole list. References are keyed by entity id, so a repeated
            // id keeps its last state.
            emitAll(
                combine(
                    releaseGroupUserDataFlow,
                    localReleases
                ) { groupUserData, userInProgress ->

                    val releaseIdsUserData =
                        userInProgress.associate { it.entityId to it.state }

                    buildReleaseGroupMetaData(
                        releaseGroupAndNumberFavoritePairs, groupUserData, releaseIdsUserData
                    )
                })
        }
    }
}
