/*
 * Track within a release with its integer duration and title, keyed by referenceId.
 */
package app.entity

data class TrackEntity(
        @JvmField val referenceId: Long,
        @JvmField val releaseId: String,
        @JvmField val trackId: String,
        @JvmField val duration: Int,
        @JvmField val title: String
)
