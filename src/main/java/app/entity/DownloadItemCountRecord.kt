package app.entity

/**
 * Holds a track count for one release id, not the tracks themselves.
 */
data class DownloadItemCountRecord (
        val releaseId: String,
        val trackCount: Int
)
