package app.repository

import app.catalog.UserTrackingId
import common.result.Result

/** A user's tracking id and feature switches, kept locally and fetched from the server. */
interface TrackingRepository {
    suspend fun fetchTrackingId(userId: String?): Result<UserTrackingId>

    suspend fun loadUserTrackingIds(trackingIds: String?): Result<Unit>

    suspend fun updateTrackingId(userId: String?, trackingId: String?): Result<Unit>
}
