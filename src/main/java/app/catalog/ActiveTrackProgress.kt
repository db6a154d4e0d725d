/*
 * Pairs a track id with its position both as an Int and in milliseconds.
 */
package app.catalog

data class ActiveTrackProgress(
    val trackId: String,
    val trackPosition: Int,
    val trackPositionMillis: Long
)
