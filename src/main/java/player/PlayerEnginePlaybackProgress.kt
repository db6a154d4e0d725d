/*
 * Snapshot of position and duration in milliseconds for an optional item, plus a skipPropagation
 * flag.
 */
package player

data class PlayerEnginePlaybackProgress(
    val item: PlayerEngineItem?,
    val positionMillis: Long,
    val durationMillis: Long,
    val skipPropagation: Boolean
)
