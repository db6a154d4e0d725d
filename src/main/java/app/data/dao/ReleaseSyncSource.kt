package app.data.dao

import app.download6.UserActionType
import app.entity.UserActionEntity

/** Room DAO of BeatDatabase (Kotlin form of ReleaseSyncSource.java, whose suspend members Kotlin callers call). */
interface ReleaseSyncSource {
    suspend fun saveRelease(userActionEntity: UserActionEntity?): Any?

    suspend fun syncUserReleases(str: String?, str2: String?, userActionType: UserActionType?): Any?

    suspend fun updateReleaseStatus(str: String?): Any?
}
