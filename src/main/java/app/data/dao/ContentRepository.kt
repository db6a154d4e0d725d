/*
 * Declares per-user content storage with observers, updates and deletes; saveItemsWith clears old
 * rows by existingIds and userId, keeping localItems when any are given, then hands newItems to
 * sortItems.
 */
package app.data.dao

import kotlinx.coroutines.flow.Flow

interface ContentRepository {

    suspend fun sortItems(items: List<Any>)

    suspend fun saveItemsWith(
        userId: String,
        existingIds: List<String>,
        newItems: List<Any>,
        localItems: List<Any>
    ) {
        // Without local items only the ids are needed to clear the old rows
        if (localItems.isEmpty()) {
            deleteBy(existingIds, userId)
        } else {
            deleteExcept(existingIds, localItems, userId)
        }

        // This runs after either delete branch, so newItems are passed on whether or not local
        // items exist.
        sortItems(newItems)
    }

    fun observe(userId: String?, id: String): Flow<*>

    fun observe(userId: String?, ids: List<String>): Flow<*>

    suspend fun update(userId: String, id: String, value: String)

    fun observe(userId: String?, id: String, ids: List<String>): Flow<*>

    suspend fun deleteBy(ids: List<String>, userId: String)

    suspend fun deleteExcept(ids: List<String>, localItems: List<Any>, userId: String)
}
