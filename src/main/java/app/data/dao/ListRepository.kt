/*
 * Declares storage for banners grouped by a group id; replaceAll writes the banners, clears the
 * group's link rows, then links each banner to the group.
 */
package app.data.dao

import kotlinx.coroutines.flow.Flow
import app.entity.BannerEntity
import app.entity.NorleRelBannerEntity

interface ListRepository {

    fun observe(groupId: String): Flow<*>

    suspend fun insertAll(items: List<NorleRelBannerEntity>)

    suspend fun replaceAll(
        items: List<BannerEntity>,
        groupId: String
    ) {
        bulkInsert(items)

        deleteAll(groupId)

        // Two banners give two link rows that share groupId as norleRelId.
        insertAll(items.map { item ->
            NorleRelBannerEntity(
                norleRelId = groupId,
                bannerId = item.bannerId
            )
        })
    }

    suspend fun deleteAll(groupId: String)

    suspend fun bulkInsert(items: List<BannerEntity>)
}
