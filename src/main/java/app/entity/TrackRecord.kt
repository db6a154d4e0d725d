/*
 * Identifies a track by its release id and track id.
 */
package app.entity

data class TrackRecord (
        @JvmField val releaseId: String,
        @JvmField val trackId: String
)
