package app.data.dao

import kotlinx.coroutines.flow.Flow
/** Room DAO of BeatDatabase (Kotlin form of ReleaseWriteDao.java, whose suspend members Kotlin callers call). */
interface ReleaseWriteDao {
    suspend fun insertReleases(releases: List<*>): Any?

    fun observeByIds(ids: List<*>): Flow<*>

    fun observeByUser(userId: String?): Flow<*>
}
