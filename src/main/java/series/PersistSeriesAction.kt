package series

import app.catalog.EntityType
import app.entity.SeriesEntity
import app.mapping.AccessFactory
import app.mapping.ImageDtoMappingContainer
import no.rensavo.data.common.model.dto.SeriesDto

class PersistSeriesAction(private val localDataSource: SeriesLocalDataSource, private val series: SeriesDto) : suspend () -> Unit {
    public override suspend operator fun invoke() {
        var insertPayload = AccessFactory.seriesDtoMapper.transform(series) as SeriesEntity
        // The series row is inserted first, then its images under the same id.
        localDataSource.bundleDao.insertSeries(insertPayload)
        var seriesIdentifier = series.id
        var context = ImageDtoMappingContainer(EntityType.SERIES, seriesIdentifier)
        var mappedEntries = AccessFactory.imageDtoListMapper.transform(series.image, context) as List<*>
        // Images go under the SERIES type and series id, the same key LoadSeriesInlinedFlow
        // observes.
        localDataSource.seriesDao.replaceItems(seriesIdentifier, EntityType.SERIES, mappedEntries)
    }
}
