package app.entity

/**
 * Projection whose fields are both nullable, unlike SeriesEntryEntity's key columns.
 */
data class SeriesEntryRecord(val seriesId: String?, val releaseNumber: Int?)
