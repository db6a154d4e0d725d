/*
 * Saves one release: its mapped entity goes to the DAO first, then the DTO itself to the persist
 * handler.
 */
package app.release

import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.ReleaseDto

internal suspend fun ReleaseLocalDataSource.persistRelease(
    text: ReleaseDto
) {
    releaseDao.insertRelease(AccessFactory.releaseEntityMapper.transform(text))
    releasePersistHandler.saveRelease(text)
}
