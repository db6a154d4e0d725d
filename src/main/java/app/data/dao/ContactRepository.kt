/*
 * Declares contact storage; refreshContacts passes the entities' bannerId values to syncContacts,
 * then saves the same entities through saveContacts.
 */
package app.data.dao

import kotlinx.coroutines.flow.Flow
import app.entity.BannerOverlayEntity

interface ContactRepository {

    suspend fun refreshContacts(ref: List<BannerOverlayEntity>) {
        syncContacts(ref.map { it.bannerId })
        saveContacts(ref)
    }

    suspend fun saveContacts(contacts: List<BannerOverlayEntity>)

    fun observeAll(): Flow<*>

    suspend fun syncContacts(ids: List<String>)
}
