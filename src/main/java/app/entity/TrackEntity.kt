package app.entity

/**
 * Every field is required; the Long referenceId is separate from the string trackId.
 */
data class TrackEntity(
        val referenceId: Long,
        val releaseId: String,
        val trackId: String,
        val duration: Int,
        val title: String
)
