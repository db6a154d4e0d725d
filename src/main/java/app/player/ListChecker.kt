/*
 * Callback that stores a new download status on the controller, then notifies it through
 * DOWNLOAD_STATUS.
 */
package app.player

import app.catalog.DownloadStatus

private class ListChecker(
    private val document: PlayerController
) : Function1<DownloadStatus, Unit> {

    override fun invoke(value: DownloadStatus) {
        document.downloadStatus = value
        document.update(PlayerController.Field.DOWNLOAD_STATUS)
    }
}
