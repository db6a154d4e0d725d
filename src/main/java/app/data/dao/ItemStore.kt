/*
 * Declares an interface whose Flow members mostly take an EntityType with a string key. observeAll
 * and observeMany are the exceptions, taking a bare string and a list. Suspend members do the bulk
 * saves and deletes. replaceItems is the one member with a body: it deletes an entity's stored
 * rows, then saves the new list, in that order.
 */
package app.data.dao

import app.catalog.EntityType
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by ImageDaoImpl. */
interface ItemStore {
    fun archiveByKey(entityType: EntityType, str: String): Flow<*>

    fun deleteByKey(entityType: EntityType, str: String): Flow<*>

    fun loadByKey(entityType: EntityType, str: String): Flow<*>

    /**
     * Unlike the other keyed members, the two key strings come first and the EntityType last.
     */
    fun moveByKey(str: String, str2: String, entityType: EntityType): Flow<*>

    /** The entity's images become [list]. */
    suspend fun replaceItems(str: String, entityType: EntityType, list: List<*>): Any? {
        // Deleting first matters. In the other order, deleteItems would also remove the rows just
        // saved for the same entity id and type.
        deleteItems(str, entityType)
        return saveMany(list)
    }

    suspend fun deleteItems(entityId: String, entityType: EntityType): Any?

    fun publishByKey(entityType: EntityType, str: String): Flow<*>

    fun refreshByKey(entityType: EntityType, str: String): Flow<*>

    fun observeAll(str: String): Flow<*>

    fun observeByKey(entityType: EntityType, str: String): Flow<*>

    fun observeItemByKey(entityType: EntityType, str: String): Flow<*>

    fun observeMany(list: List<*>): Flow<*>

    suspend fun saveMany(list: List<*>): Any?

    fun saveItemByKey(entityType: EntityType, str: String): Flow<*>

    fun updateByKey(entityType: EntityType, str: String): Flow<*>

    fun restoreByKey(entityType: EntityType, str: String): Flow<*>
}
