package app.data.dao

import kotlinx.coroutines.flow.Flow
/** Room DAO of BeatDatabase (Kotlin form of ReleaseSyncDao.java, whose suspend members Kotlin callers call). */
interface ReleaseSyncDao {
    fun observeFinishedByUser(userId: String?): Flow<*>

    suspend fun replaceReleases(data: List<*>): Any?
}
