/*
 * Stores a user's release groups: the DTOs are mapped to entities for updateFolderMembers, then
 * each group goes through persistReleases, which passes it to the DAO and the release store.
 */
package app.releasegroup

import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.ReleaseGroupDto

class PersistUserReleaseGroupsContinuation(
    val dataSource: ReleaseGroupLocalDataSource,
    val userId: String,
    val groups: List<ReleaseGroupDto>
) {
    suspend operator fun invoke() {
        val groupEntities = AccessFactory.nullableProperty.invoke(groups, userId)
        dataSource.releaseGroupDao.updateFolderMembers(userId, groupEntities)
        // An empty list still reaches updateFolderMembers, but this loop then does nothing.
        groups.forEach { group ->
            ReleaseGroupLocalDataSource.persistReleases(dataSource, group)
        }
    }

}
