package app.data.dao

import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by FeatureDao. */
interface CollectionStore {
    fun observeCollection(str: String): Flow<*>

    fun findCollection(str: String?, str2: String): Flow<*>

    suspend fun saveCollections(list: List<*>): Any?

    /** Replaces the user's features: the stored ones go, the given ones are saved. */
    suspend fun updateCollection(str: String, list: List<*>): Any? {
        deleteCollections(str)
        return saveCollections(list)
    }

    suspend fun deleteCollections(userId: String?): Any?
}
