package app.repository

import app.catalog.UserProfile
import common.result.Result
import kotlinx.coroutines.flow.Flow

/** The account's profiles: the stored profile of a user with its avatar, refreshed from the server. */
interface ProfileRepository {
    fun observeUserAvatars(userId: String?): Flow<UserProfile?>

    suspend fun fetchAvatars(userId: String?): Result<Unit>
}
