/*
 * Bundles optional download statuses, active download progress and finished release ids, each
 * defaulting to null.
 */
package app.mapping

import app.catalog.DownloadStatus

data class ReleaseDtoMappingContainer(
    val downloadStatuses: Map<String, DownloadStatus>? = null,
    val activeDownloadsProgress: Map<String, Int>? = null,
    val finishedReleases: List<String>? = null,
)
