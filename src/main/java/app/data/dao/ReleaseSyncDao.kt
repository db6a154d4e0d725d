package app.data.dao

import app.entity.ExternalId
import kotlinx.coroutines.flow.Flow
/** Room DAO of BeatDatabase (Kotlin form of ReleaseSyncDao.java, whose suspend members Kotlin callers call). */
interface ReleaseSyncDao {
    fun observeFinishedByUser(releaseId: String): Flow<List<ExternalId>>

    suspend fun replaceReleases(releases: List<ExternalId>): Any?
}
