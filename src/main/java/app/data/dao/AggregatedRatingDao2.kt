package app.data.dao

import app.entity.AggregatedRatingEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase (Kotlin form of AggregatedRatingDao2.java, whose suspend members Kotlin callers call). */
interface AggregatedRatingDao2 {
    fun observeByReleaseId(str: String?): Flow<*>

    fun observeByReleaseIds(list: List<*>): Flow<*>

    suspend fun insertAggregatedRating(aggregatedRatingEntity: AggregatedRatingEntity?): Any?
}
