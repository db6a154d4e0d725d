/*
 * Reads byte ranges from a local file opened read-only from a URI's path. The channel and length
 * are created lazily on first use. Each read allocates a buffer for the half-open range [start,
 * end).
 */
package app.datasource

import android.net.Uri
import app.dispatch.LazyFactory
import app.dispatch.logDebug
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer

 class FileDataSource constructor(
    uri: Uri
) : DataSource {

    /**
     * The file opens at construction, which throws if the URI has no path.
     */
    private val file = RandomAccessFile(
        File(requireNotNull(uri.path)), "r"
    )

    private val channel by LazyFactory.create { file.channel }
    private val length by LazyFactory.create { file.length() }

    @Throws(IOException::class)
    override fun readChunk(
        startOffsetBytes: Long,
        endOffsetBytes: Long
    ): ByteArray {
        logDebug(ChunkLoadMessage(startOffsetBytes, endOffsetBytes))
        // The range length is truncated to Int, so a chunk must fit in an Int; start 0, end 4096
        // gives 4096 bytes.
        val buffer =
            ByteBuffer.allocate((endOffsetBytes - startOffsetBytes).toInt())
        // This positional read leaves the channel position alone; its byte count is dropped, so
        // unfilled bytes stay zero.
        return channel.read(buffer, startOffsetBytes).let {
            buffer.array()
        }
    }

    override fun size(): Long = length


    private class ChunkLoadMessage constructor(
        private val start: Long,
        private val end: Long,
    ) : () -> String {
        override fun invoke(): String = "Loading chunk $start - $end"
    }

}
