package app.data.dao

import kotlinx.coroutines.flow.Flow
import app.entity.NorleRelEntity

/** Room DAO of BeatDatabase (Kotlin form of BannerDao.java, whose suspend members Kotlin callers call). */
interface BannerDao {
    fun observe(str: String?): Flow<*>

    fun observeNorleRel(str: String?): Flow<*>

    suspend fun saveBannerGroups(list: List<NorleRelEntity>): Any?

    suspend fun saveBanner(norleRelEntity: NorleRelEntity?): Any?
}
