/*
 * Streams a resource from a ResourceProvider as a media3 DataSource, taking the resource location
 * from the "audioResUrl" query parameter of the requested URI. open fetches metadata and uses
 * acceptRanges to choose between two paths: ask the provider for a byte range, or fetch from the
 * start and discard bytes up to the requested position. It then works out how many bytes to serve
 * and opens the stream. read serves bytes capped at that length while tracking position, and close
 * releases the stream. BaseDataSource's transferInitializing, transferStarted, bytesTransferred
 * and transferEnded are called in that order, and isOpen makes transferEnded follow only a started
 * transfer.
 */
package app.audio

import android.annotation.SuppressLint
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import com.telnetro.core.io.RangeRequestNotSupportedException
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceTemporarilyUnavailableException
import java.io.InputStream
import java.io.InterruptedIOException
import kotlin.math.min

/** [DataSource] implementation which is backed by a ResourceProvider instance. */
@SuppressLint("UnsafeOptInUsageError")
internal class ResourceDataSource(
    private val zipResourceProvider: ResourceProvider
) : BaseDataSource(false) {
    private var uri: Uri? = null
    private lateinit var resourceMetadata: resource.ResourceMetadata
    private var stream: InputStream? = null
    /**
     * Bytes handed out by read since open; bytes discarded by skipBytes are not counted here.
     */
    private var position: Long = 0
    /**
     * Bytes promised by open, or LENGHT_UNBOUNDED when unknown; read returns end of input once
     * position reaches it.
     */
    private var length: Long = 0
    /**
     * Set only after transferStarted, so close calls transferEnded once per started transfer.
     */
    private var isOpen = false

    override fun getUri(): Uri? {
        return uri
    }

    override fun open(dataSpec: DataSpec): Long {
        position = 0L
        length = 0L

        uri = dataSpec.uri
        val resUrl = uri?.getQueryParameter("audioResUrl")

        // With no query parameter, open reports 0 bytes and leaves stream null; read then sees
        // length 0 and position 0 and returns end of input without touching the stream.
        if (resUrl == null) {
            return length
        }

        try {
            transferInitializing(dataSpec)

            // Metadata failures become unspecified IO errors; no stream exists yet at this point.
            val metadata = try {
                zipResourceProvider.fetchMetadata(resUrl)
            } catch (error: Exception) {
                throw DataSourceException(
                    "Error fetching metadata for uri $uri",
                    error,
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                )
            }

            resourceMetadata = metadata
            // The metadata holds the content length, if known
            val contentLength = resourceMetadata.contentLength ?: LENGHT_UNBOUNDED
            val requestPosition = dataSpec.position
            val requestLength = dataSpec.length

            // A request starting exactly at the end of the content opens without fetching
            // anything. For example, with content length 1000 and position 1000, it returns 0 when
            // no length was given. The length field stays 0, so read returns end of input at once.
            if (requestPosition == contentLength) {
                isOpen = true
                transferStarted(dataSpec)
                return if (requestLength != C.LENGTH_UNSET.toLong()) {
                    requestLength
                } else {
                    0L
                }
            }

            // Out-of-range positions can only be detected when the content length is known.
            if (contentLength != LENGHT_UNBOUNDED && requestPosition > contentLength) {
                throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
            }

            // The metadata tells whether range requests are supported
            val rangeRequested = resourceMetadata.acceptRanges == true
            // Without range support, a non-zero position means the whole resource is fetched from
            // byte 0 and the first requestPosition bytes are discarded after opening; for example,
            // position 300 gives a skip of 300.
            val postFetchSkipLength =
                if (rangeRequested || requestPosition == 0L) 0L else requestPosition

            // Example: content length 1000, position 300, no requested length gives 700 on either
            // branch, because the non-ranged skip equals the position whenever the position is
            // non-zero.
            length = if (requestLength != C.LENGTH_UNSET.toLong()) {
                requestLength
            } else if (contentLength == LENGHT_UNBOUNDED) {
                LENGHT_UNBOUNDED
            } else {
                if (rangeRequested) {
                    contentLength - requestPosition
                } else {
                    contentLength - postFetchSkipLength
                }
            }

            // Provider failures map to playback error codes. A temporarily unavailable resource
            // becomes a network connection failure, and an unsupported range request becomes a bad
            // HTTP status. Anything else is unspecified.
            stream = try {
                val options = createRequestOptions(
                    rangeRequested,
                    requestPosition,
                    requestLength
                )
                zipResourceProvider.fetch(resUrl, options).asInputStream()
            } catch (error: ResourceTemporarilyUnavailableException) {
                throw DataSourceException(
                    "Error fetching input stream for uri $uri",
                    error,
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                )
            } catch (error: RangeRequestNotSupportedException) {
                throw DataSourceException(
                    "Error fetching input stream for uri $uri",
                    error,
                    PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
                )
            } catch (error: Exception) {
                throw DataSourceException(
                    "Error fetching input stream for uri $uri",
                    error,
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                )
            }

            // The transfer is marked started before skipping, so the discarded bytes are reported
            // through bytesTransferred within a started transfer.
            isOpen = true
            transferStarted(dataSpec)

            try {
                skipBytes(stream!!, postFetchSkipLength)
            } catch (error: DataSourceException) {
                throw error
            } catch (error: Exception) {
                throw DataSourceException(error, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
            }

            return length
        } catch (error: Exception) {
            stream?.close()
            stream = null
            // Only re-throw here. Don't continue below
            throw error
        }
    }

    /**
     * Clearing the stream, the URI and the open flag happens in finally, so a failing stream close
     * still resets this source for the next open.
     */
    override fun close() {
        try {
            stream?.close()
        } catch (error: Exception) {
            throw DataSourceException(error, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
        } finally {
            stream = null
            uri = null

            if (isOpen) {
                isOpen = false
                transferEnded()
            }
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) {
            return 0
        }

        try {
            var bytesToRead = readLength

            if (length != LENGHT_UNBOUNDED) {
                val bytesRemaining = length - position

                if (bytesRemaining == 0L) {
                    return C.RESULT_END_OF_INPUT
                }

                // Example: length 700, position 650, readLength 4096 gives 50 bytes to read.
                bytesToRead = min(readLength.toLong(), bytesRemaining).toInt()
            }

            // In theory `stream` should already be set if we get here. Adding the null assertion so
            // we don't need to add "?." and possibly have to bother with the `null` case.
            val result = stream!!.read(buffer, offset, bytesToRead)

            // InputStream.read returns -1 at end of stream, the same value as
            // C.RESULT_END_OF_INPUT, so an early stream end is passed on without advancing
            // position.
            if (result == C.RESULT_END_OF_INPUT) {
                return C.RESULT_END_OF_INPUT
            }

            position += result
            bytesTransferred(result)

            return result
        } catch (error: Exception) {
            // Every failure, including one from the stream itself, is reported with the
            // unspecified IO error code.
            throw DataSourceException(error, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
        }
    }

    /**
     * Discards bytesToSkip bytes by reading them into a 4096-byte scratch buffer; 10000 bytes take
     * at least three reads (4096, 4096, 1808), more if the stream returns short reads.
     * Interruption is checked after each read so a long skip can be cancelled. Hitting end of
     * stream first means the position lies past the content.
     */
    private fun skipBytes(stream: InputStream, bytesToSkip: Long) {
        if (bytesToSkip == 0L) {
            return
        }

        val maxBytesToReadAtATime = 4096L
        val buffer = ByteArray(maxBytesToReadAtATime.toInt())
        var remainingBytesToSkip = bytesToSkip

        while (remainingBytesToSkip > 0) {
            val readLength = min(remainingBytesToSkip, maxBytesToReadAtATime).toInt()
            val readResult = stream.read(buffer, 0, readLength)
            val isInterrupted = Thread.currentThread().isInterrupted

            if (isInterrupted) {
                throw DataSourceException(
                    InterruptedIOException(),
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                )
            }

            if (readResult == C.RESULT_END_OF_INPUT) {
                throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
            }

            remainingBytesToSkip -= readResult.toLong()
            bytesTransferred(readResult)
        }
    }

    companion object {
        /**
         * Marks an unknown content length or an unbounded read; it has the same value, -1, as
         * C.LENGTH_UNSET.
         */
        private const val LENGHT_UNBOUNDED: Long = -1

        /**
         * Returns default options (no range) when ranges are unsupported or the whole resource is
         * wanted from byte 0. Otherwise the range starts at requestPosition and ends at
         * requestPosition + requestLength, for example 300 and 200 give ByteRange(300, 500). The
         * end is null, leaving the range open-ended, when no length was given.
         */
        private fun createRequestOptions(
            rangeRequested: Boolean,
            requestPosition: Long,
            requestLength: Long
        ): ResourceRequestOptions {
            if (!rangeRequested || (requestPosition == 0L && requestLength == C.LENGTH_UNSET.toLong())) {
                return ResourceRequestOptions()
            }

            val endIndex =
                if (requestLength == C.LENGTH_UNSET.toLong()) null else requestPosition + requestLength
            return ResourceRequestOptions(
                range = resource.ByteRange(requestPosition, endIndex)
            )
        }
    }
}
