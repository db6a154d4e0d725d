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

    /** The user's bookmark [str2] gives way to [bookmarkEntity]: old link and row go, the new ones come in. */
    suspend fun moveItem(str: String, bookmarkEntity: BookmarkEntity, str2: String): Any? {
        refreshItem(str, str2)
        loadRemote(str2)
        updateItem(bookmarkEntity)
        return publishItem(UserBookmarkEntity(bookmarkId = bookmarkEntity.id, userId = str))
    }

    fun observeItem(str: String, str2: String): Flow<*>

    fun observeList(str: String, str2: String): Flow<*>

    suspend fun publishItem(userBookmarkEntity: UserBookmarkEntity): Any?

    suspend fun refreshItem(str: String, str2: String): Any?

    /** The user's bookmarks of release [str2] become [list]. */
    suspend fun reorderItems(str: String, str2: String, list: List<*>): Any? {
        deleteItem(str, str2)
        saveAll(list)
        return insertAll(list.mapTo(ArrayList()) { UserBookmarkEntity(bookmarkId = (it as BookmarkEntity).id, userId = str) })
    }

    suspend fun saveAll(list: List<*>): Any?

    /** Stores the bookmark and links it to the user [str]. */
    suspend fun saveItem(str: String, bookmarkEntity: BookmarkEntity): Any? {
        updateItem(bookmarkEntity)
        return publishItem(UserBookmarkEntity(bookmarkId = bookmarkEntity.id, userId = str))
    }

    suspend fun updateItem(bookmarkEntity: BookmarkEntity): Any?
}
