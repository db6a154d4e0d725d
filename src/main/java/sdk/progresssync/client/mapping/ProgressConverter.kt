package sdk.progresssync.client.mapping

import app.model.Progress
import app.progresssync.model.ProgressRecord

/** A progress as the client's database keeps it, for one user. */
class ProgressConverter {
    fun toRecord(progress: Progress, userId: String) = ProgressRecord(
        progress.id, progress.entityType, progress.entityId, userId, progress.dateChanged,
        progress.positionSelector, progress.stopPosition, progress.positionType, progress.positionRatio,
    )
}
