/*
 * Passes false to the metered download repository's confirmMeteredNetwork, then calls download.
 */
package release.details

internal suspend fun ReleaseDetailsViewModel.confirmMeteredNetworkDownload() {
    meteredDownloadRepository.confirmMeteredNetwork(false)
    download()
}
