package app.data.dao

import app.entity.StreamContextEntity

/** Room DAO of BeatDatabase (Kotlin form of StreamContextDao.java, whose suspend members Kotlin callers call). */
interface StreamContextDao {
    suspend fun deleteStreamContext(userId: String?, trackId: String?): Any?

    suspend fun insertStreamContext(entity: StreamContextEntity?): Any?

    suspend fun loadStreamContext(userId: String?, trackId: String?): Any?

    suspend fun saveStreamBatch(): Any?
}
