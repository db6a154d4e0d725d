/*
 * Loads app settings from two asset files into one lazily built Properties: a plain
 * config.properties and an AES/CTR-encrypted env.bin decrypted in memory. Entries from env.bin are
 * copied over the plain ones, so a key found in both takes the encrypted value. Companion
 * extensions read typed values with defaults.
 */
package app.config

import android.content.Context
import app.blur.ByteDecoder
import java.io.ByteArrayInputStream
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ConfigLoader(private val context: Context) {

    /**
     * Built on the first read of value; Kotlin's default lazy is synchronized, so both assets are
     * read once.
     */
    val properties: Lazy<Properties> = lazy {

        loadProperties(this,"config/config.properties")
            .apply { putAll(loadProperties(this@ConfigLoader,"config/env.bin", isEncrypted = true)) }
    }

    private fun loadProperties(
        configLoader: ConfigLoader,
        path: String,
        isEncrypted: Boolean = false
    ): Properties {
        configLoader.context.assets.open(path).use {

            val finalInputStream = if (isEncrypted) {
                // CTR needs no padding, so the plaintext is as long as the file; the whole asset
                // is read into memory.
                val cipher = Cipher.getInstance("AES/CTR/NoPadding")
                val secretKey = SecretKeySpec(aesKey, "AES")
                val iv = IvParameterSpec(aesIv)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
                val plainText = cipher.doFinal(it.readBytes())
                ByteArrayInputStream(plainText)
            } else {
                it
            }

            return Properties().apply { load(finalInputStream) }
        }
    }


    companion object {

        // The key bytes are decoded in place; the decoder's return value is not used.
        private val aesKey: ByteArray = ByteArray(32).also { key ->
            ByteDecoder.decode(key, byteArrayOf(0))
        }

        private val aesIv: ByteArray = ByteArray(16)


        /**
         * A missing key gives false; toBoolean is true only for "true" ignoring case, so "1" or
         * "yes" read as false.
         */
        fun ConfigLoader.getBooleanProperty(property: String): Boolean = properties
            .value
            .getProperty(property, false.toString()).toBoolean()

        fun ConfigLoader.getStringProperty(property: String): String = properties
            .value
            .getProperty(property, "")
    }
}
