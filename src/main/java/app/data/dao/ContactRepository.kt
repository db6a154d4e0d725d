package app.data.dao

import Pa.k0_2
import app.entity.BannerOverlayEntity

interface ContactRepository {

    suspend fun refreshContacts(ref: List<BannerOverlayEntity>) {
        // Ids are synced before the full contacts are saved, even for an empty list.
        syncContacts(ref.map { it.bannerId })
        saveContacts(ref)
    }

    suspend fun saveContacts(contacts: List<BannerOverlayEntity>)

    fun observeAll(): k0_2<*>

    suspend fun syncContacts(ids: List<String>)
}
