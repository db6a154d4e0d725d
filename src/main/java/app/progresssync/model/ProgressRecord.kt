package app.progresssync.model

import java.time.OffsetDateTime

/** One row of the progress-sync client's `progress` table, keyed by user, entity and entity type. */
data class ProgressRecord(
    @JvmField val progressId: String?,
    @JvmField val entityType: String,
    @JvmField val entityIdentifier: String,
    @JvmField val userId: String,
    @JvmField val dateChanged: OffsetDateTime,
    @JvmField val positionSelector: String? = null,
    @JvmField val stopPosition: Int? = null,
    @JvmField val positionType: String? = null,
    @JvmField val positionRatio: Float? = null,
)
