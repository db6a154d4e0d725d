/*
 * Keeps at most one stored row per entity identifier, entity type and user, and overwrites it only
 * with a position that is at least as recent.
 */
package sdk.progresssync.client.repository

import app.bridge.ServiceBridge
import app.model.Progress
import app.progresssync.db.ProgressDao
import sdk.progresssync.client.mapping.ProgressConverter

/** The client's store: one row per user, entity type and entity, the latest position wins. */
class ProgressRepository(
    private val dao: ProgressDao,
    private val converter: ProgressConverter,
    @Suppress("UNUSED_PARAMETER") client: ServiceBridge,
) {
    /**
     * Within this instance the lookup and the write happen as one step, so two concurrent saves
     * cannot both find no row and both insert.
     */
    @Synchronized
    fun save(userId: String, progress: Progress) {
        val record = converter.toRecord(progress, userId)
        val stored = dao.findProgress(record.entityIdentifier, record.entityType, userId)
        when {
            stored == null -> dao.insert(record)
            // A tie overwrites the row: stored 10:00 with record 10:00 updates it, but record
            // 09:59 is dropped silently; the stored progressId is kept when the record has none.
            !record.dateChanged.isBefore(stored.dateChanged) -> dao.update(record.copy(progressId = record.progressId ?: stored.progressId))
        }
    }
}
