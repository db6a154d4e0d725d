/*
 * Maps the releases to entities, stores them under the given series id, then saves the original
 * DTOs to the session.
 */
package app.release

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

internal class PersistSeriesReleasesContinuation(
    private val local: ReleaseLocalDataSource,
    private val seriesId: String,
    private val releases: List<ReleaseDto>,
) {
    suspend operator fun invoke() {
        // releaseEntityMapper is passed as both mapper arguments of mapList.
        local.trackDao.insertImages(
            seriesId,
            ListTransformScreen.mapList(
                AccessFactory.releaseEntityMapper,
                AccessFactory.releaseEntityMapper,
                releases
            )
        )

        local.session.saveReleases(releases)
    }
}
