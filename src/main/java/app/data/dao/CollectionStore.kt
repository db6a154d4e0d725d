package app.data.dao

import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by FeatureDao. */
interface CollectionStore {
    fun observeCollection(str: String): Flow<*>

    fun findCollection(str: String?, str2: String): Flow<*>

    suspend fun saveCollections(list: List<*>): Any?

    suspend fun updateCollection(str: String, list: List<*>): Any?
}
