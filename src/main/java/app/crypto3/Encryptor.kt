/*
 * Encrypts written chunks: the factory holds one set of cipher parameters and, for each requested
 * offset, opens a sink with its own engine, which receives every chunk and its index.
 */
package app.crypto3

import app.stream2.ChunkWriter
import encryption.CipherEngine

class Encryptor(val cipher: CipherEngine) : ChunkWriter {
    override fun writeChunk(index: Int, data: ByteArray) {
        cipher.core.process(0, data, index)
    }

    class EncryptorFactory(
        secretKeyPassword: String,
        salt: ByteArray,
        iv: ByteArray
    ) : ChunkWriter.SinkFactory {

        val params = CipherEngine.CipherParams(secretKeyPassword, salt, iv)

        /**
         * Every call builds a new engine from the stored password and salt, starting at the given
         * offset.
         */
        override fun openSink(offset: Long): Encryptor =
            Encryptor(CipherEngine(params.password, params.salt, offset))

    }
}
