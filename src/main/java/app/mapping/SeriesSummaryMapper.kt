package app.mapping

import app.entity.SeriesEntity
import no.rensavo.data.common.model.dto.SeriesDto

/**
 * Copies a series DTO's id, name and description into a series entity for storage; the DTO's image
 * is not kept.
 */
object SeriesSummaryMapper : (SeriesDto) -> SeriesEntity {
    override fun invoke(value: SeriesDto): SeriesEntity = SeriesEntity(
        seriesId = value.id,
        name = value.name,
        description = value.description
    )
}
