package app.data.dao

import app.entity.UserTrackingIdEntity

/** Room DAO of BeatDatabase over user_tracking_id: one tracking id per user. */
interface UserTrackingDao {
    suspend fun fetchTrackingId(userId: String): String?

    suspend fun saveTrackingId(entity: UserTrackingIdEntity)
}
