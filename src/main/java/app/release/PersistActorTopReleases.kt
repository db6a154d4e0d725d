/*
 * Caches a fetched release list: the DTOs are mapped to entities and stored under cacheKey by the
 * DAO, then the DTOs go to the persist handler.
 */
package app.release

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

internal suspend fun ReleaseLocalDataSource.persistActorTopReleases(
    cacheKey: String,
    releases: List<ReleaseDto>
) {
    val summary = ListTransformScreen(AccessFactory.releaseEntityMapper, AccessFactory.releaseEntityMapper, releases)
    releaseDao.firstFetch(cacheKey, summary)
    releasePersistHandler.saveReleases(releases)
}
