package app.release

/**
 * The aggregation of the playback progress for all the tracks for a specific release.
 */
data class ReleasePlaybackProgress(
    val position: Int?,
    val duration: Int
)
