package app.data.dao

import app.entity.SearchQueryEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase (Kotlin form of SearchQueryDao.java, whose suspend members Kotlin callers call). */
interface SearchQueryDao {
    fun observeSearchQueries(str: String?): Flow<*>

    suspend fun saveSearchQuery(searchQueryEntity: SearchQueryEntity?): Any?
}
