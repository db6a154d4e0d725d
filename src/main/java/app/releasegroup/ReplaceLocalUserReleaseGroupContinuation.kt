/*
 * Replaces a locally stored group with server data: the DTO is mapped to an entity, which
 * shareFileWithUsers receives together with userId, groupId and the DTO's release ids.
 */
package app.releasegroup

import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.ReleaseGroupDto

class ReplaceLocalUserReleaseGroupContinuation(
    val dataSource: ReleaseGroupLocalDataSource,
    val userId: String,
    val dto: ReleaseGroupDto,
    val groupId: String
) {
    suspend operator fun invoke() {
        val releaseGroupDto2 = AccessFactory.releaseGroupEntityMapper.transform(dto)
        dataSource.releaseGroupDao.shareFileWithUsers(
            userId,
            releaseGroupDto2,
            groupId,
            (dto.releases ?: emptyList()).map { it.id }
        )

    }

}
