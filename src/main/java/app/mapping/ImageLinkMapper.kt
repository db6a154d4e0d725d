package app.mapping

import app.catalog.SeriesEntry
import app.entity.SeriesEntryEntity

/**
 * Copies a stored series entry's series id and release number into a catalog series entry.
 */
object ImageLinkMapper : (SeriesEntryEntity) -> SeriesEntry {
    override fun invoke(value: SeriesEntryEntity): SeriesEntry = SeriesEntry(
        seriesId = value.seriesId,
        releaseNumber = value.releaseNumber
    )
}
