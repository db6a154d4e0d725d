/*
 * Stores releases related to the entry keyed by text: the DTOs are mapped to entities for the
 * DAO's related insert, then passed to the persist handler.
 */
package app.release

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

internal suspend fun ReleaseLocalDataSource.persistRelatedReleases(
    text: String,
    displayText: List<ReleaseDto>
) {
    val summaries = ListTransformScreen(AccessFactory.releaseEntityMapper, AccessFactory.releaseEntityMapper, displayText)
    releaseDao.insertRelated(text, summaries)
    releasePersistHandler.saveReleases(displayText)
}
