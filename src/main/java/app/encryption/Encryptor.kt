package app.encryption

import android.util.Base64
import java.security.SecureRandom

/**
 * Wraps a licence request the way LicenseClient.parseLicenseResponse unwraps the answer: the 16-byte
 * nonce, then the UTF-8 JSON, each byte chained by XOR to the one before, in URL-safe Base64.
 */
class Encryptor {
    fun encrypt(json: String, key: ByteArray): String {
        val data = key + json.toByteArray(Charsets.UTF_8)
        val encoded = ByteArray(data.size + 1)
        encoded[0] = SecureRandom().nextInt(256).toByte()
        for (i in data.indices) {
            encoded[i + 1] = (data[i].toInt() xor encoded[i].toInt() xor (i + 203)).toByte()
        }
        return Base64.encodeToString(encoded, Base64.NO_WRAP or Base64.URL_SAFE)
    }
}
