package app.data.dao

import Pa.k0_2
import app.entity.PlaybackSpeedEntity

interface SyncRepository {

    fun observe(userId: String): k0_2<*>

    /**
     * The delete must come first: both calls use the same userId, so deleting afterwards would
     * remove the item just written.
     */
    suspend fun syncItem(item: PlaybackSpeedEntity) {
        delete(item.userId)
        update(item)
    }

    suspend fun update(item: PlaybackSpeedEntity)

    suspend fun delete(userId: String)
}
