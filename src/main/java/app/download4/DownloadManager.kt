/*
 * Downloads a URL into a local file and resumes from the file's current length when possible.
 * download publishes Started, runs prepareDownload, and turns every outcome into a Completed,
 * Cancelled, Paused or Failed state. prepareDownload asks for the missing byte range or the whole
 * resource, sorts the response into up-to-date or a byte range to write, and closes the body.
 * writeResponse opens the file to append or overwrite, and copyStream pumps 64 KiB chunks into it
 * while ProgressListener publishes progress. A URL's entry in activeDownloads makes the next
 * cancel check throw, and its Boolean decides whether the file is deleted or kept.
 */
package app.download4

import app.catalog.DownloadCallback
import app.dispatch.LOGD
import app.dispatch.LOGE
import app.dispatch.LOGI
import app.dispatch.LOGV
import app.dispatch.LOGW
import app.download3.RemoteFileService
import app.download5.DownloadState
import app.catalog.DownloadFailureReason as FailureReason
import app.stream2.ChunkWriter.SinkFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_PARTIAL
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext

/**
 * Downloads resources from the provided URLs and saves them to disk
 */
class DownloadHandler(val downloadStateDispatcher: DownloadStateDispatcher,
                      val downloadClient: RemoteFileService) {

    /**
     * Keys are URLs with a pending interruption request. A value of true means delete the partial
     * file and report Cancelled, false means keep it and report Paused.
     */
    val activeDownloads = ConcurrentHashMap<String, Boolean>()

    /**
     * Wraps local open and write failures. It is not an IOException, so download maps it to
     * FILE_IO_FAILURE instead of NETWORK_FAILURE.
     */
    class FileIoException(cause: Throwable) : Exception(cause)

    /**
     * UpToDate means nothing is written; Success carries the byte range that writeResponse appends
     * or writes from zero.
     */
    sealed class DownloadResult {
        object UpToDate : DownloadResult()

        data class Success(val dataBounds: DataBounds) : DownloadResult()
    }

    /**
     * Thrown by cancel; deleteFile picks between the Cancelled path (file removed) and the Paused
     * path (file kept for a later resume).
     */
    class DownloadCancelledException(val deleteFile: Boolean) : Exception("Download cancelled")

    /**
     * Throws [DownloadCancelledException] if a cancellation was requested for the URL,
     * then checks that the coroutine is still active
     * @param url the URL of the download
     */
    suspend fun cancel(url: String) {
        /**
         * remove both reads the flag and clears the request, so one request interrupts only once.
         * If the entry vanished between the two calls, it falls back to false, which is a pause.
         */
        if (activeDownloads.containsKey(url)) {
            LOGI(this, InterruptionPendingLog(url))
            throw DownloadCancelledException(activeDownloads.remove(url) ?: false)
        }

        /**
         * Throws CancellationException if the coroutine was cancelled, separately from the per-URL
         * request.
         */
        coroutineContext.ensureActive()
    }

    suspend fun download(url: String,
                         file: File,
                         sinkFactory: SinkFactory?,
                         callback: DownloadCallback?) {
        try {
            downloadStateDispatcher.publish(DownloadState.Started(url, callback))
            prepareDownload(url, file, sinkFactory, ProgressListener(url))
            // Clears any request that arrived after the last check, so it cannot interrupt a later
            // download of the same URL.
            activeDownloads.remove(url)
            downloadStateDispatcher.publish(DownloadState.Completed(url))
        } catch (e: Throwable) {
            when (e) {
                is DownloadCancelledException -> {
                    if (e.deleteFile) {
                        // A delete failure is only logged; Cancelled is still published.
                        runCatching {
                            file.takeIf(File::exists)?.delete()
                        }.onFailure { exception ->
                            LOGE(this, exception, message = CleanupFailedLog)
                        }.onSuccess {
                            LOGD(this, CleanupDoneLog)
                        }
                        LOGD(this, CancelledLog)
                        downloadStateDispatcher.publish(DownloadState.Cancelled(url))
                    } else {
                        LOGD(this, PausedLog)
                        downloadStateDispatcher.publish(DownloadState.Paused(url))
                    }
                    // Returns early, so cancel and pause skip the failure mapping and the rethrow
                    // below.
                    return
                }
                else -> Unit
            }

            // IllegalStateException comes from the unknown-length check in prepareDownload. HTTP
            // errors split by code: 401 gives UNAUTHORIZED, and 500 gives SERVER_RESPONSE_FAILURE.
            val failureReason = when (e) {
                is IllegalStateException -> FailureReason.CONTENT_UNAVAILABLE
                is FileIoException -> FailureReason.FILE_IO_FAILURE
                is IOException -> FailureReason.NETWORK_FAILURE
                is HttpException -> when (e.code()) {
                    HTTP_UNAUTHORIZED -> FailureReason.UNAUTHORIZED
                    else -> FailureReason.SERVER_RESPONSE_FAILURE
                }
                is GeneralSecurityException -> FailureReason.CRYPTO_FAILURE
                else -> FailureReason.UNKNOWN
            }

            // Clears a pending request so that it does not interrupt a retry.
            activeDownloads.remove(url)

            LOGE(this, e, message = DownloadErrorLog(url))

            downloadStateDispatcher.publish(DownloadState.Failed(url, failureReason, e))
            // Rethrown after Failed is published so that coroutine cancellation still propagates.
            if (e is CancellationException) throw e
        }
    }

    /**
     * Prepares the download to execute. Will check the state of the file, if it exists, and
     * initiate a request to fetch the download
     * @return the Downloaded file
     */
    suspend fun prepareDownload(url: String,
                                file: File,
                                sinkFactory: SinkFactory?,
                                progressListener: ProgressListener): File {
        LOGI(this, InitiationLog(url))
        // Checked before any network request is made.
        cancel(url)
        val fileExists = file.exists()
        val destinationFileLength = if (fileExists) file.length() else 0L

        if (fileExists) {
            LOGD(this, ExistingFileLengthLog(destinationFileLength))
        } else {
            LOGD(this, NoDestinationFileLog)
        }
        var startingByte = 0L

        // A 1000-byte file requests the header "bytes=1000-"; a missing or empty file requests the
        // whole resource.
        val res = when {
            destinationFileLength > 0L -> {
                startingByte = destinationFileLength
                downloadClient.downloadRange(url, "bytes=$destinationFileLength-")
            }
            else -> downloadClient.download(url)
        }
        LOGD(this, StartRequestLog(startingByte))
        try {
            // Checked again once the response arrives; the finally block closes the body on this
            // path too.
            cancel(url)

            val contentLength = res.body()?.contentLength()
            LOGD(this, ContentLengthLog(contentLength))

            // A length of 0 means nothing is left to fetch. A null length is not 0, so it falls
            // into the checks below.
            val downloadResult = if (contentLength != 0L) {
                when {
                    // 416: Range Not Satisfiable
                    res.code() == 416 -> {
                        LOGW(this, PayloadOffsetOutOfRangeLog)
                        DownloadResult.UpToDate
                    }
                    !res.isSuccessful -> throw HttpException(res)
                    // error() throws IllegalStateException, which download reports as
                    // CONTENT_UNAVAILABLE.
                    contentLength == null || contentLength == -1L -> error("No content available to download")
                    res.code() == HTTP_PARTIAL -> {
                        LOGD(this, ContinuingDownloadLog)
                        val bytePattern = Pattern
                                .compile("bytes ([0-9]*)-([0-9]*)/([0-9]*)")
                        // For "bytes 1000-4999/5000" the bounds are (1000, 4999, 5000). A missing
                        // header becomes the string "null", which does not match, so the bounds
                        // fall back to zeros.
                        val matcher = bytePattern.matcher(res.headers()["Content-Range"].toString())

                        val dataBounds = when {
                            matcher.find() -> DataBounds(
                                    startingByte = matcher.group(1)?.toLong() ?: 0L,
                                    endingByte = matcher.group(2)?.toLong() ?: 0L,
                                    totalBytes = matcher.group(3)?.toLong() ?: 0L)
                            else -> DataBounds()
                        }

                        DownloadResult.Success(dataBounds)
                    }
                    // The server ignored the range and sent the full body. For example, a
                    // 5000-byte file with a 200 response of length 5000 counts as complete.
                    res.code() == HTTP_OK && contentLength <= destinationFileLength -> {
                        LOGI(this, AlreadyLoadedSkipLog)
                        DownloadResult.UpToDate
                    }
                    else -> {
                        LOGD(this, BeginningDownloadLog)
                        // A non-empty file reaching this branch means the range was not honoured,
                        // so the download restarts from byte zero.
                        if (destinationFileLength > 0L) {
                            LOGE(this, RangeUnsupportedLog)
                        }

                        if (file.exists()) {
                            LOGD(this, RemovingExistingFileLog)
                            // Deleted so the full body is not appended after stale bytes;
                            // startingByte 0 also opens the file without append.
                            file.delete()
                        }

                        DownloadResult.Success(DataBounds(
                                startingByte = 0L,
                                endingByte = contentLength,
                                totalBytes = contentLength))
                    }
                }
            } else {
                LOGW(this, NoContentLeftLog)
                DownloadResult.UpToDate
            }

            when (downloadResult) {
                is DownloadResult.Success -> {
                    writeResponse(downloadResult.dataBounds,
                            res,
                            url,
                            file,
                            sinkFactory,
                            progressListener)
                }
                DownloadResult.UpToDate -> LOGV(this, SkippingDownloadLog)
            }
        } finally {
            // Closes the body on every path, including cancel and HTTP exceptions.
            res.body()?.close()
        }

        return file
    }

    suspend fun copyStream(dataBounds: DataBounds,
                           body: ResponseBody,
                           url: String,
                           stream: FileOutputStream,
                           sinkFactory: SinkFactory?,
                           progress: ((Int, Long, Long) -> Unit)?) {
        // The starting percentage reflects bytes already on disk. For example, 1000 of 5000 gives
        // 20.
        var downloadPercent = (100 * dataBounds.startingByte / dataBounds.totalBytes).toInt()
        progress?.invoke(downloadPercent, dataBounds.startingByte, dataBounds.totalBytes)
        // The optional sink starts at the same offset as the file and gets each chunk before the
        // file write.
        val sink = sinkFactory?.openSink(dataBounds.startingByte)
        var lastWriteTime = dataBounds.startingByte
        val dataBuffer = ByteArray(65536)
        val inputStream = body.source()
        var bytesIn: Int

        inputStream.use { input ->
            while (input.read(dataBuffer).also { bytesIn = it } != -1) {
                // A chunk that is read but interrupted here is never written. The file holds only
                // complete writes, so its length stays a valid resume point.
                cancel(url)
                lastWriteTime += bytesIn
                // This is the running byte count times 100 over the total. Progress is published
                // only when the whole percentage rises, so at most about 100 events are sent.
                val currentPercent = (lastWriteTime * 100 / dataBounds.totalBytes).toInt()

                if (currentPercent > downloadPercent) {
                    downloadPercent = currentPercent
                    progress?.invoke(downloadPercent, lastWriteTime, dataBounds.totalBytes)
                }

                sink?.writeChunk(bytesIn, dataBuffer)

                try {
                    stream.write(dataBuffer, 0, bytesIn)
                } catch (e: IOException) {
                    // Wrapped so download reports a disk failure, not a network failure.
                    throw FileIoException(e)
                }
                // Checked after each write, so a pause leaves the chunk just written in the file.
                cancel(url)
            }
        }
    }

    suspend fun writeResponse(dataBounds: DataBounds,
                              res: Response<ResponseBody>,
                              url: String,
                              file: File,
                              sinkFactory: SinkFactory?,
                              progress: ((Int, Long, Long) -> Unit)?) {
        LOGD(this, RangeLog(dataBounds))

        res.body()?.also { body ->
            val append = dataBounds.startingByte > 0L
            try {
                FileOutputStream(file, append).use { stream ->
                    copyStream(dataBounds, body, url, stream, sinkFactory, progress)
                }

                LOGI(this, CompleteLog)
            } catch (e: FileNotFoundException) {
                throw FileIoException(e)
            }
        } ?: LOGW(this, NothingToDownloadLog)
    }

    /**
     * Passed to copyStream as the progress function, and turns each call into a Progress state for
     * its URL.
     */
    inner class ProgressListener(private val url: String) : (Int, Long, Long) -> Unit {
        override fun invoke(progress: Int, loadedBytes: Long, totalBytes: Long) {
            downloadStateDispatcher.publish(DownloadState.Progress(url, progress, loadedBytes, totalBytes))
        }
    }

    /**
     * Defaults are all zero. totalBytes is the divisor in the percentage math, and endingByte is
     * not read when copying.
     */
    data class DataBounds(val startingByte: Long = 0L,
                          val endingByte: Long = 0L,
                          val totalBytes: Long = 0L)
}
