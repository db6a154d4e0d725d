package app.catalog

/** The place of a release in its series. */
data class SeriesEntry(val seriesId: String, val releaseNumber: Int?)
