package encryption

import app.crypto.AesCtrDecryptor
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec

/**
 * AES/CTR engine for a stored file. The key comes from the password and salt (PBKDF2); the
 * keystream starts at [offset], so a resumed download continues where the file ends. CTR is its own
 * inverse: the same engine encrypts and decrypts.
 */
class CipherEngine(password: String, salt: ByteArray, offset: Long) {

    class CipherParams(val password: String, val salt: ByteArray, val iv: ByteArray)

    class Core(private val ctr: AesCtrDecryptor) {
        /** Transforms [length] bytes of [data] from [start] in place. */
        fun process(start: Int, data: ByteArray, length: Int) = ctr.xorKeystream(start, data, length)
    }

    val core = Core(AesCtrDecryptor(deriveKey(password, salt), IvParameterSpec(ByteArray(16)), offset))

    private fun deriveKey(password: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, 1000, 256))
            .encoded
}
