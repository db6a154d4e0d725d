/*
 * Pairs a track id with a non-null url.
 */
package app.entity

data class DownloadTrackRecord (
        @JvmField val trackId: String,
        @JvmField val url: String
)
