package settings

import app.download.DownloadController
import app.session.SessionStore

/** "Download only on Wi-Fi": stores the setting, then gives the download queue the matching network constraint. */
class UpdateDownloadOnlyOnWifiSettingUseCase(
    private val sessionStore: SessionStore,
    private val downloadController: DownloadController,
) {
    suspend operator fun invoke(downloadOnlyOnWifi: Boolean) {
        sessionStore.downloadOnlyOnWifi().emit(downloadOnlyOnWifi)
        downloadController.setRequiredNetworkType(downloadOnlyOnWifi)
    }
}
