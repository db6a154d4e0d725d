package reader

/**
 * Constant logging message used when the download is rejected due to a metered network
 * violation.
 */
val DownloadRejectedMessage =
    { "Download was rejected due to metered network violation" }
