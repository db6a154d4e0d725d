/*
 * Holds one DownloadController and exposes it as a read-only property.
 */
package app.download.usecase

import app.download.DownloadController

class DownloadPauseHandler(
    val downloadController: DownloadController
)
