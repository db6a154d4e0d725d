package app.releasegroup

import app.catalog.ReleaseGroup
import common.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The release groups (collections) the server publishes: one is fetched by id into the database,
 * and its stored row is observed from there.
 */
class DefaultReleaseGroupRepository(
    private val local: ReleaseGroupLocalDataSource,
    private val remote: ReleaseGroupRemoteDataSource,
) {

    /** Fetches the group [releaseGroupId] with its releases and stores them; a failure is returned as is. */
    suspend fun fetchReleaseGroup(releaseGroupId: String): Result<Unit> =
        when (val result = remote.getUserReleaseGroup(releaseGroupId)) {
            is Result.Success -> {
                local.insertReleaseGroup(result.data)
                Result.Success(Unit)
            }
            is Result.Error -> result
        }

    /** The stored group [releaseGroupId], or null while it is not in the database. */
    fun getReleaseGroupFlow(releaseGroupId: String): Flow<ReleaseGroup?> =
        local.releaseGroupDao.observeFolderState(releaseGroupId).map { entity ->
            entity?.let { ReleaseGroup(it.releaseGroupId, it.name, it.description, null) }
        }
}
