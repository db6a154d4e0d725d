/*
 * Switches off the download-only-on-Wi-Fi setting, then runs ConfirmMeteredDownload after the
 * user's role check.
 */
package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun PlayerViewModel.confirmMeteredNetworkDownload() {
    viewModelScope.launch {
        updateDownloadOnlyOnWifiSettingUseCase(false)
        checkUserRoleAndExecute(ConfirmMeteredDownload(this@confirmMeteredNetworkDownload))
    }
}
