/*
 * A contract for a downloader keyed by URL: listeners hear each download's states, and a running
 * download is addressed by its URL for info, pause or cancel.
 */
package app.downloader

import app.catalog.DownloadCallback
import app.stream2.ChunkWriter
import java.io.File

/** Downloads files by URL (implemented by app.download4.DownloadController). */
interface DownloadManager {
    fun addListener(downloadListener: DownloadListener)
    fun removeListener(downloadListener: DownloadListener)
    fun getUrls(): Set<String>
    fun getDownloadInfo(url: String): DownloadCallback?
    fun cancel(url: String)
    fun pause(url: String)
    /**
     * callback is the tag that listeners receive back as info.
     */
    suspend fun download(url: String, file: File, sinkFactory: ChunkWriter.SinkFactory?, callback: DownloadCallback?)
}
