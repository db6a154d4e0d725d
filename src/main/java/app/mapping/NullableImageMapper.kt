/*
 * Converts a nullable series entry record into a catalog series entry, returning null when either
 * the record or its series id is absent.
 */
package app.mapping

import app.catalog.SeriesEntry
import app.entity.SeriesEntryRecord

object NullableImageMapper : (SeriesEntryRecord?) -> SeriesEntry? {
    override fun invoke(data: SeriesEntryRecord?): SeriesEntry? {
        data ?: return null
        data.seriesId ?: return null

        return SeriesEntry(
            seriesId = data.seriesId,
            releaseNumber = data.releaseNumber
        )
    }
}
