/*
 * Decrypts each chunk read from a local file before returning it. Bytes come from the file source,
 * then pass through a decryptor obtained for the chunk's start offset. Size is delegated to the
 * file source unchanged.
 */
package app.datasource

import app.dispatch.logError
import java.io.IOException
import reader2.ReaderPageFactory

 class DecryptingDataSource constructor(
    private val decryptorFactory: ReaderPageFactory,
    private val source: FileDataSource
) : DataSource {

    @Throws(IOException::class)
    override fun readChunk(
        startOffsetBytes: Long,
        endOffsetBytes: Long
    ): ByteArray = try {
        val bytes = source.readChunk(startOffsetBytes, endOffsetBytes)
        // The decryptor is looked up per chunk from its start offset. process's result is not
        // used; bytes is returned.
        decryptorFactory.withTimestamp(startOffsetBytes).keyData.core
            .process(start = 0, data = bytes, length = bytes.size)
        bytes
    } catch (e: Throwable) {
        // Any failure is logged, then rethrown unchanged.
        logError(e, null, DecryptFailureMessage)
        throw e
    }

    override fun size(): Long = source.size()

    private object DecryptFailureMessage : () -> String {
        override fun invoke(): String = "Unable to decrypt data"
    }
}
