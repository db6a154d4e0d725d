package app.data.dao

import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by ReleaseAlternateDao_Impl. */
interface BatchStore {
    suspend fun insert(items: List<*>): Any?

    fun observeImage(entityId: String): Flow<*>

    suspend fun replaceReleaseAlternates(alternates: ArrayList<*>): Any?
}
