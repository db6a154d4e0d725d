/*
 * Pairs a download URL with the callback tagged to that download.
 */
package app.download6

import app.catalog.DownloadCallback

data class DownloadQueueItem(val url: String, val tag: DownloadCallback)
