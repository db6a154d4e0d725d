/*
 * Serves one ZIP entry whose bytes are fetched on demand from a random-access source as a list of
 * chunks, with fetched chunks cached under a "start-end" key. asInputStream reads the first chunk,
 * checks and measures the local header at entry.offset, cuts out the first slice of the requested
 * range, and hands that slice to a ChunkedInputStream. That stream pulls later chunks through a
 * callback that shares bytesServed and localStart with the setup code. Deflated entries are
 * inflated on top of it. A response can be read once, and abort closes the stream it produced.
 */
package app.zip

import android.util.Log
import app.encryption.EncryptionException
import app.tagmanager.ByteArrays
import app.webbridge.ChunkedInputStream
import app.zipinfo.ZipEntryInfo
import app.zip.ZipStreamProvider.ChunkCache
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import java.io.IOException
import java.io.InputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import range.ByteRange
import resource.ResourceMetadata

/**
 * chunks must be ordered by position, because a chunk's index in this list is treated as its place
 * in the entry; ranges and lengths here count stored bytes, which are compressed for deflated
 * entries.
 */
internal class ZipResourceResponse(
    private val entry: ZipEntryInfo,
    options: ResourceRequestOptions,
    private val dataSource: RandomAccessDataSource,
    private val chunks: List<ByteRange>,
    override val metadata: ResourceMetadata,
    private val cache: ChunkCache,
) : ResourceResponse {

    private lateinit var firstChunkData: ByteArray
    /**
     * Counts the entry bytes handed out so far, starting with the initial slice; the callback
     * stops once this reaches the range or content length.
     */
    private var bytesServed: Int = 0
    private var isRead = false
    private var isAborted = false
    private var stream: InputStream? = null
    /**
     * Any nonzero compression method is treated as deflate; only method 0 passes bytes through
     * unchanged.
     */
    private val isDeflated = entry.compressionMethod != 0
    /**
     * For a deflated entry, the bytes to deliver are the compressed ones, because inflation
     * happens after chunking.
     */
    private val rawContentLength = when {
        isDeflated -> entry.compressedSize
        else -> entry.uncompressedSize
    }
    private var localHeaderLength = 0

    /**
     * An open-ended request is closed at rawContentLength; for example, start 100 with no end and
     * 5000 stored bytes becomes 100..5000.
     */
    private val range: ByteRange? = options.range?.let {
        ByteRange(it.start, it.end ?: rawContentLength)
    }

    private fun readChunk(chunk: ByteRange): ByteArray {
        val key = "${chunk.start}-${chunk.end}"
        // Locking on the ByteRange object makes concurrent readers of the same chunk instance
        // wait, so that only one of them fetches it while the others find it in the cache.
        synchronized(chunk) {
            return cache.get(key) ?: dataSource.fetchChunk(chunk.start, chunk.end).also {
                // A short or long fetch is only logged when the log level allows errors; the data
                // is still cached and returned as it is.
                if (it.size.toLong() != chunk.end - chunk.start) {
                    if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                        Log.e(
                            "TelnetroReaderFramework",
                            "Expected RandomAccessDataSource.fetchChunk(${chunk.start}, ${chunk.end}) to return ${chunk.end - chunk.start} bytes of data. Actually got ${it.size} bytes."
                        )
                    }
                }
                cache.put(key, it)
            }
        }
    }

    /**
     * Closing first and then flagging makes any later chunk request throw IOException, and
     * asInputStream refuses to start.
     */
    override fun abort() {
        stream?.close()
        isAborted = true
    }

    /**
     * Drains and closes the stream, so the one-read rule of asInputStream applies here too.
     */
    override fun asBytes(): ByteArray = asInputStream().use(InputStream::readBytes)

    override fun asInputStream(): InputStream {
        check(!isRead) { "resource has already been read" }
        if (isAborted) {
            throw IllegalStateException("resource has been aborted")
        }
        // The flag is set before any fetch, so a failed attempt cannot be retried on the same
        // response.
        isRead = true

        // The local header is parsed from the first chunk's data, with localHeaderOffset as an
        // index into it.
        val lastChunkData = readChunk(chunks.first())

        val localHeaderOffset = entry.offset

        val bytes = lastChunkData

        // Reads a little-endian 16-bit value, masking each byte to 0..255; bytes 0x2C, 0x00 give
        // 44.
        fun getShort(offset: Int): Int = (lastChunkData[offset + 0].toInt() and 255) or ((lastChunkData[offset + 1].toInt() and 255) shl 8)
        fun getInt(offset: Int): Int = (lastChunkData[offset + 0].toInt() and 255) or ((lastChunkData[offset + 1].toInt() and 255) shl 8) or ((lastChunkData[offset + 2].toInt() and 255) shl 16) or ((lastChunkData[offset + 3].toInt() and 255) shl 24)

        // The four bytes at the header offset must match the expected start code, or the fetch
        // fails before any data is served.
        val startCode = getInt(localHeaderOffset)
        if (startCode != 0x04034b50) {
            // Invalid start offset
            throw EncryptionException.ResourceFetchException("Invalid start offset in chunk")
        }

        // The header length is the fixed 30 bytes plus the two 16-bit lengths stored at offsets 26
        // and 28; for example, 30 + 10 + 4 = 44.
        localHeaderLength = 30 + getShort(localHeaderOffset + 26) + getShort(localHeaderOffset + 28)

        // Example: an 8192-byte chunk, offset 100 and a 44-byte header leave 8048 bytes after the
        // header.
        val remainingBytes = bytes.size - localHeaderOffset - localHeaderLength
        // When more bytes follow the header than the entry holds, the slice ends compressedSize
        // bytes past the header; otherwise it runs to the end of the chunk.
        val localBytes = when {
            // Are all the remaining bytes found in the last chunk?
            remainingBytes > rawContentLength -> ByteArrays.copyRange(
                localHeaderOffset + localHeaderLength,
                bytes,
                localHeaderOffset + localHeaderLength + entry.compressedSize.toInt()
            )

            else -> ByteArrays.copyRange(
                localHeaderOffset + localHeaderLength,
                bytes,
                bytes.size
            )
        }
        firstChunkData = localBytes

        // Index of the chunk that holds the start of the requested range
        val firstChunkIndex = if (range != null) {
            val startOffset = range.start

            // This is the range start as a position in the archive; with chunk start 0, offset
            // 100, header 44 and range start 10000 it is 10144, and indexOfFirst picks the chunk
            // where start <= 10144 < end.
            val remainingBytesFromFirstChunk =
                chunks.first().start + startOffset + localHeaderOffset + localHeaderLength

            chunks.indexOfFirst { chunk ->
                remainingBytesFromFirstChunk < chunk.end && chunk.start <= remainingBytesFromFirstChunk
            }
        } else 0

        val bytePartBeforeTrimming = when {
            range != null -> {
                val startOffset = range.start
                val endOffset = range.end

                when (firstChunkIndex) {
                    // The range begins inside the first chunk's payload, so it is cut from
                    // localBytes and clipped to its size; for example, range 10..5000 over 8048
                    // bytes yields indexes 10..5000.
                    0 -> {
                        val lhs = startOffset.toInt()
                        val rhs =
                            (lhs + (endOffset - startOffset).toInt()).coerceAtMost(localBytes.size)
                        ByteArrays.copyRange(lhs, localBytes, rhs)
                    }

                    else -> {
                        val chunk = chunks[firstChunkIndex]
                        // These are the total lengths of the chunks before the target chunk; the
                        // list is never empty here because the index is at least 1.
                        val lengthOfPreviousChunks = (firstChunkIndex - 1 downTo 0)
                            .map {
                                chunks[it].end - chunks[it].start
                            }
                            .reduce { acc, x -> acc + x }

                        val chunkBytes = readChunk(chunk)

                        // Subtracting the entry bytes held by earlier chunks gives an index into
                        // this chunk; one earlier 8192-byte chunk, offset 100 and a 44-byte header
                        // leave 8048, so range start 10000 maps to 1952.
                        val lhs =
                            (startOffset - (lengthOfPreviousChunks - localHeaderOffset - localHeaderLength)).toInt()
                        val rhs =
                            (lhs + (endOffset - startOffset).toInt()).coerceAtMost(chunkBytes.size)
                        ByteArrays.copyRange(lhs, chunkBytes, rhs)
                    }
                }
            }

            else -> {
                localBytes
            }
        }

        // Seeding the counter with the initial slice lets the callback know how much remains.
        bytesServed = bytePartBeforeTrimming.size
        // This holds the index of the last chunk consumed; the callback pre-increments it, so each
        // call reads the following chunk.
        var localStart = firstChunkIndex

        // The callback passed to ChunkedInputStream returns the next chunk's bytes, or null when
        // no more data is to be served.
        val readNextChunk = {
            when {
                // This throw is outside the try, so an abort reaches the reader as an IOException
                // instead of being logged.
                isAborted -> throw IOException()
                else -> {
                    try {
                        val maxContentLength = range?.let {
                            it.end - it.start
                        } ?: rawContentLength

                        when {
                            bytesServed.toLong() >= maxContentLength -> null
                            else -> {
                                val chunk = chunks[++localStart]
                                val bytes = readChunk(chunk)
                                // The last chunk is trimmed to what remains; for example, a
                                // 5000-byte limit with 4000 served takes 1000 bytes of an
                                // 8192-byte chunk.
                                val rhs = bytes.size.coerceAtMost((maxContentLength - bytesServed).toInt())
                                val lhs = 0
                                val bytesInChunk = ByteArrays.copyRange(lhs, bytes, rhs)
                                bytesServed += bytesInChunk.size
                                bytesInChunk
                            }
                        }
                    } catch (ex: Exception) {
                        // Any failure, including stepping past the last chunk, is logged and
                        // turned into null, which ends the data.
                        Log.e("ZipResourceResponse", ex.message, ex)
                        null
                    }
                }
            }
        }

        val expectedContentLength = when {
            range != null -> range.end - range.start
            else -> rawContentLength
        }

        // The stream gets the initial slice, the total stored length it should yield, and the
        // callback for the rest.
        val unzippedStream: InputStream = ChunkedInputStream(bytePartBeforeTrimming, expectedContentLength, readNextChunk)

        val comparable = when {
            // Inflater(true) expects raw deflate data with no zlib header or checksum, which is
            // how ZIP entries store compressed data.
            isDeflated -> object : InflaterInputStream(
                unzippedStream,
                Inflater(true)
            ) {
                // When an Inflater is supplied from outside, InflaterInputStream.close does not
                // end it, so ending it here releases its native memory even if super.close()
                // throws.
                override fun close() {
                    try {
                        super.close()
                    } finally {
                        inf.end()
                    }
                }
            }
            else -> unzippedStream
        }
        // The stream is kept so that abort can close it.
        stream = comparable
        return comparable
    }
}
