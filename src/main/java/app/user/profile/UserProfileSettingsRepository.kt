package app.user.profile

import android.content.Context
import app.api.execute
import app.network.RetrofitFactory
import common.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.rensavo.data.common.model.dto.UserTrackingIdResultDto

/**
 * The analytics tracking id of the signed-in profile (ApiService users/{id}/tracking), kept in
 * SharedPreferences so the trackers have it from the start.
 */
class UserProfileSettingsRepository(context: Context, private val factory: RetrofitFactory) {

    private val prefs = context.getSharedPreferences("user_tracking", Context.MODE_PRIVATE)
    private val state = MutableStateFlow(prefs.getString(KEY_TRACKING_ID, null))

    val trackingId: StateFlow<String?> get() = state

    suspend fun loadUserTrackingIds(userId: String?): Result<String> {
        if (userId == null) return Result.Error("No signed-in profile")
        val result = factory.apiCaller.execute({ dto: UserTrackingIdResultDto -> dto.tracking.identifier }) {
            factory.apiService.getUserTracking(userId)
        }
        if (result is Result.Success) {
            prefs.edit().putString(KEY_TRACKING_ID, result.data).apply()
            state.value = result.data
        }
        return result
    }

    private companion object {
        const val KEY_TRACKING_ID = "tracking_id"
    }
}
