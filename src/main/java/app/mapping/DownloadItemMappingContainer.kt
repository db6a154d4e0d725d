package app.mapping

import app.catalog.DownloadStatus2

/**
 * Container for DownloadItemEntity mapping.
 *
 * Holds a map of resolved local file paths and the encrypted URLs.
 *
 * @property filePaths Map of image keys to their resolved local file paths
 * @property encryptedUrls Map of image keys to their encrypted URLs (nullable)
 */
data class DownloadItemMappingContainer(
    val status: DownloadStatus2 = DownloadStatus2.PENDING,
    val filePaths: Map<String, String>,
    val encryptedUrls: Map<String, String?>?,
)
