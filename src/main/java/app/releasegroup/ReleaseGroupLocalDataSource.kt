package app.releasegroup

import app.data.db.ReleasePersistHandler
import app.entity.FavoriteReleaseEntity
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.firstOrNull
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto

class ReleaseGroupLocalDataSource(
    val database: BeatDatabase,
    val remote: ReleasePersistHandler
) {

    val releaseGroupDao = database.releaseGroupDao()
    val releaseDao = database.releaseDao()
    val userDao = database.userDao()
    val referenceDao = database.referenceDao()


    suspend fun getReleaseIds(userId: String, groupId: String): Set<String> {
        // Only the first emission is read. No emission or a null one gives an empty set, and
        // duplicate track ids collapse.
        return releaseGroupDao.observeReleaseGroupReleases(userId, groupId).firstOrNull()?.map { it.trackId }?.toSet()
            ?: emptySet()
    }

    suspend fun insertUserRelation(userId: String, releaseId: String) {
        // The single relation is wrapped in a list for the batch insert.
        val relations = listOf(FavoriteReleaseEntity(userId, releaseId))
        releaseDao.insertReleaseItems(relations)
    }


    companion object {
        suspend fun persistReleases(
            dataSource: ReleaseGroupLocalDataSource,
            group: ReleaseGroupDto
        ) {
            val groupEntity = AccessFactory.releaseGroupEntityMapper.transform(group)
            dataSource.releaseGroupDao.sendSyncEvent(groupEntity)
            // Null releases are treated as an empty list.
            val releases: List<ReleaseDto> = group.releases ?: emptyList()
            val releaseIds = releases.map { it.id }
            dataSource.releaseGroupDao.removeFilesFromFolder(group.id, releaseIds)
            val releaseEntities = AccessFactory.listMapper.map(releases)
            dataSource.releaseDao.insertReleaseBatch(releaseEntities)
            // Local rows are inserted before the same releases reach remote.
            dataSource.remote.saveReleases(releases)
        }
    }

}
