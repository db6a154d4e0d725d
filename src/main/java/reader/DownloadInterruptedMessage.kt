package reader

/**
 * Constant logging message used when the download is interrupted by the user.
 */
val DownloadInterruptedMessage = { "Download was interrupted by user" }
