package app.session

import android.content.Context
import android.content.SharedPreferences
import app.auth3.OAuthCredential
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in session's local settings, kept in SharedPreferences and observable as flows:
 * whether streaming and downloading are allowed only on Wi-Fi (unmetered networks).
 */
class SessionStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("session_settings", Context.MODE_PRIVATE)

    private val streamOnlyOnWifi = booleanSetting(KEY_STREAM_ONLY_ON_WIFI, true)
    private val downloadOnlyOnWifi = booleanSetting(KEY_DOWNLOAD_ONLY_ON_WIFI, true)
    private val offlineMode = booleanSetting(KEY_OFFLINE_MODE, false)
    private val users = booleanSetting(KEY_USERS, false)
    private val migrationWarning = booleanSetting(KEY_MIGRATION_WARNING, true)
    private val pendingCredential = MutableStateFlow<OAuthCredential?>(null)
    private val trackedUserId = MutableStateFlow(prefs.getString(KEY_TRACKED_USER_ID, null))

    /** "Stream only on Wi-Fi": on, playback of online items refuses metered networks. */
    fun streamOnlyOnWifi(): FlowValueEmitter<Boolean> = streamOnlyOnWifi

    /** "Download only on Wi-Fi": on, downloads wait for an unmetered network. */
    fun downloadOnlyOnWifi(): FlowValueEmitter<Boolean> = downloadOnlyOnWifi

    /** "Offline mode" of the Settings screen. */
    fun offlineMode(): FlowValueEmitter<Boolean> = offlineMode

    /** True once the user ticked "don't show again" on the profile picker (no picker at start). */
    fun usersPreference(): FlowValueEmitter<Boolean> = users

    /** True until the user closed the app-migration notice on the Browse tab (shown once). */
    fun migrationWarningPending(): FlowValueEmitter<Boolean> = migrationWarning

    /**
     * A login's credential while it waits to be applied (another user's downloads are on the
     * device); kept for this process only.
     */
    fun credentialEmitter(): FlowValueEmitter<OAuthCredential?> =
        FlowValueEmitter(pendingCredential) { pendingCredential.value = it }

    /** The id of the user whose credential was last applied (null before the first login). */
    fun userTrackingIdEmitter(): FlowValueEmitter<String?> = FlowValueEmitter(trackedUserId) { value ->
        prefs.edit().putString(KEY_TRACKED_USER_ID, value).apply()
        trackedUserId.value = value
    }

    private fun booleanSetting(key: String, default: Boolean): FlowValueEmitter<Boolean> {
        val state = MutableStateFlow(prefs.getBoolean(key, default))
        return FlowValueEmitter(state) { value ->
            prefs.edit().putBoolean(key, value).apply()
            state.value = value
        }
    }

    private companion object {
        const val KEY_STREAM_ONLY_ON_WIFI = "stream_only_on_wifi"
        const val KEY_DOWNLOAD_ONLY_ON_WIFI = "download_only_on_wifi"
        const val KEY_OFFLINE_MODE = "offline_mode"
        const val KEY_USERS = "profile_selector_dismissed"
        const val KEY_MIGRATION_WARNING = "migration_warning_pending"
        const val KEY_TRACKED_USER_ID = "tracked_user_id"
    }
}
