package app.blur

/**
 * The key decoder for config/env.bin is not part of this tree. decode recovers no key: the target
 * stays as given, and env.bin ships empty, so nothing is decrypted from it.
 */
object ByteDecoder {
    fun decode(target: ByteArray, source: ByteArray): ByteArray = target
}
