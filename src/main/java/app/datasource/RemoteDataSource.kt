/*
 * Serves byte ranges and the total size of a remote resource over HTTP through OkHttp. Each chunk
 * read issues a blocking GET with a Range header. Size tries a HEAD request's Content-Length
 * first, then falls back to a GET. Failures in either path are logged and rethrown.
 */
package app.datasource

import android.os.Looper
import app.dispatch.logDebug
import app.dispatch.logError
import app.dispatch.logWarning
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

 class RemoteDataSource constructor(
    private val url: String,
    private val httpClient: OkHttpClient
) : DataSource {

    @Throws(IOException::class)
    override fun readChunk(startOffsetBytes: Long, endOffsetBytes: Long): ByteArray = try {
        Request.Builder()
            .url(url = url)
            .method(method = "GET", body = null)
            .header(
                name = "Range",
                value = "bytes=$startOffsetBytes-${endOffsetBytes.minus(1)}",
            )
            .build()
            .run {
                httpClient.newCall(this).execute()
            }
            .use { response ->
                if (response.isSuccessful) response.body?.bytes()
                else {
                    logWarning(NonSuccessMessage)
                    null
                }
            }
            ?: error("Data is not accessible")
    } catch (e: Throwable) {
        logError(e, null, ReadFailureMessage)
        throw e
    }

    override fun size(): Long {
        // execute() blocks, so calls made on the main thread are rejected with
        // IllegalStateException.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            error("It should be called only on a worker thread")
        }
        return try {
            logDebug(ContentSizeMessage(url))
            // HEAD gives null on a failed status or a missing or non-numeric header, and the GET
            // attempt follows.
            fetchContentLength(url = url, method = "HEAD")
                ?: fetchContentLength(url = url, method = "GET")
                ?: throw IllegalArgumentException("Content-Length is not accessible")
        } catch (e: Throwable) {
            logError(e, null, SizeFailureMessage)
            throw e
        }
    }

    private object NonSuccessMessage : () -> String {
        override fun invoke(): String = "Data fetching failed (non-successful response)"
    }

    private object ReadFailureMessage : () -> String {
        override fun invoke(): String = "Unable to read remote resource"
    }

    private object SizeFailureMessage : () -> String {
        override fun invoke(): String = "Unable to read remote file size"
    }

    private fun fetchContentLength(
        url: String,
        method: String
    ): Long? = with(httpClient) {
        Request.Builder()
            .url(url)
            .method(method = method, body = null)
            .build()
            .run {
                this@with.newCall(this).execute()
            }
    }
        .use { response ->
            if (response.isSuccessful) {
                // Returns null when the header is absent or not a valid Long.
                response.headers["Content-Length"]?.toLongOrNull()
            } else {
                logWarning {
                    "Data fetching failed for $method request: ${response.code}"
                }
                null
            }
        }

}
