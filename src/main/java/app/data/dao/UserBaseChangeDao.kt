package app.data.dao

import app.entity.UserBaseChangeIdEntity

/** Room DAO of BeatDatabase (Kotlin form of UserBaseChangeDao.java, whose suspend members Kotlin callers call). */
interface UserBaseChangeDao {
    suspend fun getChangeId(userId: String?): Long?

    suspend fun replaceUserReleaseGroup(entry: UserBaseChangeIdEntity?): Any?
}
