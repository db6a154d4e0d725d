/*
 * Builds chunk writers that pass each chunk through a cipher session. The factory's open asks
 * paramsProvider for the resource's cipher params and checks them. It then builds key and IV specs
 * from those params or from the AesSpecs defaults, and wraps a new CipherSession, sized by the
 * stream length, in a CipherWriter.
 */
package crypto.cipher

import app.io.chunks.ChunkWriter
import crypto.session.CipherSession
import crypto.spec.AesSpecs
import player.PlayerEngineResource

internal class CipherWriter(private val encryptor: CipherSession) : ChunkWriter {
    /**
     * Hands the offset, buffer and length unchanged to the session cipher's decrypt.
     */
    override fun writeChunk(offset: Int, data: ByteArray, length: Int) { encryptor.cipher.decrypt(offset, data, length) }

    internal class CipherWriterFactory : ChunkWriter.ChunkSourceFactory {
        private var params: CipherParams? = null
        /**
         * Must be assigned before open is called, or reading it throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var paramsProvider: (PlayerEngineResource) -> CipherParams

        override fun open(resource: PlayerEngineResource, length: Long): ChunkWriter {
            val params = paramsProvider.invoke(resource).also { this.params = it }
            return when (params) {
                is AesCipherParams -> {
                    val iv = params.iv
                    // A null IV falls back to the default, but any size other than 16 bytes, the
                    // AES block size, is rejected, so a 12-byte IV throws here.
                    if (iv != null && iv.size != 16) throw IllegalArgumentException("Invalid initialization vector. Must be 16 bytes.")

                    val keySpec = AesSpecs.secretKeySpec(params.algorithm, params.key ?: AesSpecs.DEFAULT_KEY)
                    val ivSpec = AesSpecs.ivSpec(iv ?: AesSpecs.DEFAULT_IV)

                    CipherWriter(CipherSession(keySpec, ivSpec, length))
                }
                is ExternalKeyParams -> {
                    // External key params carry neither a secret key nor an initialization vector.
                    throw NullPointerException("secretKey")
                }
                else -> {
                    throw IllegalArgumentException("Invalid decryptor params: $params")
                }
            }
        }

        interface CipherParams

        internal class AesCipherParams(internal val algorithm: String, internal val key: ByteArray?, internal val iv: ByteArray?) : CipherParams

        internal class ExternalKeyParams : CipherParams
    }
}
