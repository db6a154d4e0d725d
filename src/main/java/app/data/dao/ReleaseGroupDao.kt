package app.data.dao

import app.catalog.MediaEntityType

/** Room DAO of BeatDatabase (Kotlin form of ReleaseGroupDao.java, whose suspend members Kotlin callers call). */
interface ReleaseGroupDao {
    suspend fun deleteAll(): Any?

    suspend fun getMimeType(entityId: String?, entityType: MediaEntityType?): Any?

    suspend fun saveAll(items: ArrayList<*>): Any?
}
