package app.download

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps the download URLs stored in the download table unreadable outside the app: each URL is
 * sealed with AES-GCM under a key made once per installation (kept in the app's private
 * preferences), bound to its track id.
 */
class DownloadDataSource(context: Context) {

    private val prefs = context.getSharedPreferences("download_url_key", Context.MODE_PRIVATE)

    private val key: SecretKeySpec by lazy {
        val stored = prefs.getString(KEY, null)
        val bytes = if (stored != null) {
            Base64.decode(stored, Base64.NO_WRAP)
        } else {
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded.also {
                prefs.edit().putString(KEY, Base64.encodeToString(it, Base64.NO_WRAP)).apply()
            }
        }
        SecretKeySpec(bytes, "AES")
    }

    /** The URL of [trackId] sealed for storage (nonce and cipher text, Base64). */
    fun encryptUrl(trackId: String, url: String): String {
        val nonce = ByteArray(NONCE_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, nonce))
        cipher.updateAAD(trackId.toByteArray())
        return Base64.encodeToString(nonce + cipher.doFinal(url.toByteArray()), Base64.NO_WRAP)
    }

    /** The stored URL of [trackId] opened again; null when it was not sealed for this track here. */
    fun decryptUrl(trackId: String, storedUrl: String): String? = runCatching {
        val bytes = Base64.decode(storedUrl, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, bytes, 0, NONCE_SIZE))
        cipher.updateAAD(trackId.toByteArray())
        String(cipher.doFinal(bytes, NONCE_SIZE, bytes.size - NONCE_SIZE))
    }.getOrNull()

    private companion object {
        const val KEY = "key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val NONCE_SIZE = 12
        const val TAG_BITS = 128
    }
}
