/*
 * Writes one fetched series to the local store inside the transaction opened by
 * SeriesRepository.loadSeries. The summary row is written first. Then the series images, mapped
 * with the series id and the SERIES type, replace the items stored under that key.
 */
package series

import app.catalog.EntityType
import app.mapping.AccessFactory
import app.mapping.ImageDtoMappingContainer
import no.rensavo.data.common.model.dto.SeriesDto

class PersistSeriesAction(private val localDataSource: SeriesLocalDataSource, private val series: SeriesDto) : suspend () -> Unit {
    public override suspend operator fun invoke() {
        var insertPayload = AccessFactory.seriesSummaryMapper.transform(series)
        localDataSource.bundleDao.runInTransaction(insertPayload)
        var seriesIdentifier = series.id
        var context = ImageDtoMappingContainer(seriesIdentifier, EntityType.SERIES)
        var mappedEntries = AccessFactory.actorListMapper.transform(series.image, context)
        localDataSource.seriesDao.replaceItems(seriesIdentifier, EntityType.SERIES, mappedEntries)
    }
}
