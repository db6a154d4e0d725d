/*
 * Holds a single DownloadManager, exposed as the read-only downloadController property.
 */
package downloads

import app.downloader.DownloadManager

class DownloadControllerHolder(val downloadController: DownloadManager)
