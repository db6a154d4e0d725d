package app.download5

import app.catalog.DownloadCallback
import app.catalog.DownloadFailureReason

/**
 * Represents the state of download currently under processing.
 */
sealed class DownloadState(open val url: String) {

    /**
     * Used to denote that a download has been started and is currently downloading.
     */
    data class Started(
        override val url: String,
        val tag: DownloadCallback?,
    ) : DownloadState(url)

    /**
     * Used to denote a download is currently paused.
     */
    data class Paused(
        override val url: String
    ) : DownloadState(url)

    /**
     * Used to denote a download has been cancelled.
     */
    data class Cancelled(
        override val url: String
    ) : DownloadState(url)

    /**
     * Used to denote a download has failed.
     */
    data class Failed(
        override val url: String,
        val reason: DownloadFailureReason,
        val cause: Throwable,
    ) : DownloadState(url)

    /**
     * Used to denote how far a download has come.
     */
    data class Progress(
        override val url: String,
        val progress: Int,
        val downloadedSize: Long,
        val totalSize: Long,
    ) : DownloadState(url)

    /**
     * Used to denote a download has completed and is available.
     */
    data class Completed(
        override val url: String
    ) : DownloadState(url)

}
