/*
 * Mutable record of one download's URL, callback tag, progress and byte sizes.
 */
package app.download5

import app.catalog.DownloadCallback

data class ActiveDownload(
    val url: String,
    val tag: DownloadCallback?,
    var progress: Int = 0,
    var downloadedSize: Long = 0,
    var totalSize: Long = 0
)
