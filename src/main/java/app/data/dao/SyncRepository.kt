/*
 * Declares per-user playback speed storage; syncItem deletes by the item's userId before update
 * writes the item.
 */
package app.data.dao

import kotlinx.coroutines.flow.Flow
import app.entity.PlaybackSpeedEntity

interface SyncRepository {

    fun observe(userId: String?): Flow<*>

    suspend fun syncItem(item: PlaybackSpeedEntity) {
        delete(item.userId)
        update(item)
    }

    suspend fun update(item: PlaybackSpeedEntity)

    suspend fun delete(userId: String?)
}
