/*
 * Serves random-access reads for Android's MediaDataSource from a ResourceProvider URL, using
 * metadata fetched once at construction to pick the path. With range support, each readAt fetches
 * only the requested bytes. Without it, the whole resource is fetched on the first read, kept in
 * memory, and every later read copies from that cache. getSize reports the metadata's content
 * length, or -1 when unknown.
 */
package app.audio

import android.media.MediaDataSource
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import kotlin.math.min

class ResourceMediaDataSource internal constructor(
    private val resourceProvider: ResourceProvider,
    private val url: String
) : MediaDataSource() {
    private val metadata = resourceProvider.fetchMetadata(url)
    private var cachedBytes: ByteArray? = null

    override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
        if (buffer == null) {
            return -1
        }

        // The metadata tells whether range requests are supported
        val rangeSupported = metadata.acceptRanges == true

        if (rangeSupported) {
            val options = ResourceRequestOptions(range = resource.ByteRange(position, position + size))
            val resource = resourceProvider.fetch(url, options)
            val stream = resource.asInputStream()

            return stream.use { it.read(buffer, offset, size) }
        } else if (this.cachedBytes == null) {
            this.cachedBytes = resourceProvider.fetch(url).asBytes()
        }

        if ((position) >= cachedBytes!!.size) {
            return -1
        }

        val remainingSize = cachedBytes!!.size - position.toInt()
        // Example: a cache of 1000 bytes with position 900 and size 256 copies 100 bytes.
        val copySize = min(size, remainingSize)

        System.arraycopy(cachedBytes!!, position.toInt(), buffer, offset, copySize)

        return copySize
    }

    override fun getSize(): Long {
        // The metadata holds the content length, if known
        return metadata.contentLength ?: -1
    }

    override fun close() {}
}
