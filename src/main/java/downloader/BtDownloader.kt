/*
 * Implements Downloader by passing every call to the controller held in downloadInteractor.
 * Listener changes, the URL list and per-URL info go straight to the controller. Cancel, download
 * and pause run inside runBlocking, so the calling thread waits until the controller call
 * finishes. downloadInteractor must be set before the first call, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package downloader

import app.catalog.DownloadCallback
import app.stream2.ChunkWriter
import downloads.DownloadControllerHolder
import downloads.DownloadListener
import kotlinx.coroutines.runBlocking
import java.io.File

class BtDownloader : Downloader {
    companion object

    lateinit var downloadInteractor: DownloadControllerHolder

    override fun addDownloadListener(downloadListener: DownloadListener) {
        downloadInteractor.downloadController.addListener(downloadListener)
    }

    override fun getDownloadUrls(): Collection<String> {
        return downloadInteractor.downloadController.downloadUrls
    }

    override fun removeDownloadListener(downloadListener: DownloadListener) {
        downloadInteractor.downloadController.removeListener(downloadListener)
    }

    override fun cancelDownloadForUrl(url: String) {
        // The caller stays blocked until the controller's cancel call returns.
        runBlocking {
            downloadInteractor.downloadController.cancelDownload(url)
        }
    }

    override fun downloadItemWithUrl(
        url: String,
        file: File,
        sinkFactory: ChunkWriter.SinkFactory,
        callback: DownloadCallback
    ) {
        // The calling thread waits here until the controller's download call has returned.
        runBlocking {
            downloadInteractor.downloadController.download(url, file, sinkFactory, callback)
        }
    }

    override fun getDownloadInfo(url: String): Any? {
        return downloadInteractor.downloadController.getInfo(url)
    }

    override fun pauseDownloadForUrl(url: String) {
        runBlocking {
            downloadInteractor.downloadController.pauseDownload(url)
        }
    }
}
