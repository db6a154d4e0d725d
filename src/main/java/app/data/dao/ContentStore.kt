package app.data.dao

import app.entity.BookmarkEntity
import app.entity.UserBookmarkEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by BookmarkDaoImpl. */
interface ContentStore {
    suspend fun deleteItem(str: String, str2: String): Any?

    suspend fun fetchRemote(str: String): Any?

    suspend fun findByName(str: String, str2: String): Any?

    suspend fun insertAll(arrayList: ArrayList<*>): Any?

    suspend fun loadRemote(str: String): Any?

    suspend fun moveItem(str: String, bookmarkEntity: BookmarkEntity, str2: String): Any?

    fun observeItem(str: String, str2: String): Flow<*>

    fun observeList(str: String, str2: String): Flow<*>

    suspend fun publishItem(userBookmarkEntity: UserBookmarkEntity): Any?

    suspend fun refreshItem(str: String, str2: String): Any?

    suspend fun reorderItems(str: String, str2: String, list: List<*>): Any?

    suspend fun saveAll(list: List<*>): Any?

    suspend fun saveItem(str: String, bookmarkEntity: BookmarkEntity): Any?

    suspend fun updateItem(bookmarkEntity: BookmarkEntity): Any?
}
