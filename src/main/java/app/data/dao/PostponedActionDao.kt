package app.data.dao

import app.catalog.Action
import app.entity.PostponedActionEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase (Kotlin form of PostponedActionDao.java, whose suspend members Kotlin callers call). */
interface PostponedActionDao {
    suspend fun deletePostponedAction(id: String?, action: Action?): Any?

    suspend fun insertPostponedAction(item: PostponedActionEntity?): Any?

    fun observePostponedActions(id: String?, action: Action?): Flow<*>
}
