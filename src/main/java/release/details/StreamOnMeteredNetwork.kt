package release.details

import settings.UpdateDownloadOnlyOnWifiSettingUseCase
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/**
 * The release page's "stream now" on mobile data (ConfirmStreamContinuation.kt): false turns the
 * stream-only-on-Wi-Fi setting off.
 */
internal suspend fun UpdateStreamOnlyOnWifiSettingUseCase.confirmMeteredNetwork(streamOnlyOnWifi: Boolean) = update(streamOnlyOnWifi)

/** The release page's "download now" on mobile data (ConfirmMeteredDownloadContinuation.kt): false turns download-only-on-Wi-Fi off. */
internal suspend fun UpdateDownloadOnlyOnWifiSettingUseCase.confirmMeteredNetwork(downloadOnlyOnWifi: Boolean) = invoke(downloadOnlyOnWifi)
