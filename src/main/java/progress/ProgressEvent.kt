package progress

import java.time.OffsetDateTime
import player.PlayerEngineItem

/** One position of the player's item, taken when [type] happened. */
data class ProgressEvent(
    val item: PlayerEngineItem,
    val dateChanged: OffsetDateTime,
    val position: Long,
    val type: ProgressEventType,
)
