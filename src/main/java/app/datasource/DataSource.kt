package app.datasource

import java.io.IOException

/**
 * A publication's bytes as the reading system reads them: chunks by byte range, and the total size.
 */
interface DataSource {

    /** The bytes from [startOffsetBytes] (inclusive) to [endOffsetBytes] (exclusive). */
    @Throws(IOException::class)
    fun readChunk(startOffsetBytes: Long, endOffsetBytes: Long): ByteArray

    fun size(): Long
}
