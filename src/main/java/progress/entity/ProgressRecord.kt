package progress.entity

import java.time.OffsetDateTime

/**
 * One row of the progress-sync dispatcher's `progress` table: a position waiting to be sent
 * (pendingDispatch) or already sent, keyed by user, entity and entity type.
 */
data class ProgressRecord(
    @JvmField val progressId: String?,
    @JvmField val dateChanged: OffsetDateTime,
    @JvmField val entityType: String,
    @JvmField val entityIdentifier: String,
    @JvmField val userId: String,
    @JvmField val stopPosition: Int?,
    @JvmField val pendingDispatch: Boolean,
    @JvmField val positionSelector: String?,
    @JvmField val positionRatio: Float?,
    @JvmField val positionType: String?,
)
