package app.entity

import app.catalog.DownloadStatus2

/**
 * A smaller view of a download item: ids, status and a nullable url.
 */
data class DownloadItemStatusRecord(
        val releaseId: String,
        val trackId: String,
        val status: DownloadStatus2,
        val url: String?
)
