package app.entity

/**
 * Unlike DownloadItemStatusRecord, url here is non-null and always present.
 */
data class DownloadTrackRecord (
        val trackId: String,
        val url: String
)
