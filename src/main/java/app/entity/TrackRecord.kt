package app.entity

/**
 * Holds only the release and track ids, with no other track details.
 */
data class TrackRecord (
        val releaseId: String,
        val trackId: String
)
