package settings

import app.session.SessionStore

/** Turns the "stream only on Wi-Fi" setting on or off (e.g. after "continue on mobile data"). */
class UpdateStreamOnlyOnWifiSettingUseCase(private val sessionStore: SessionStore) {

    suspend fun update(streamOnlyOnWifi: Boolean) = sessionStore.streamOnlyOnWifi().emit(streamOnlyOnWifi)

    suspend operator fun invoke(streamOnlyOnWifi: Boolean) = update(streamOnlyOnWifi)
}
