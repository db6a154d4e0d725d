/*
 * Keeps license data in app-private SharedPreferences as encrypted JSON and reads it back.
 * saveLicense writes the offline and blocked sections under short field names, encrypts the text
 * with AES-CBC using a PBKDF2-derived key and the IV from ManifestLink, and stores it
 * Base64-encoded. loadLicense reverses these steps with the same parameters and hands the parsed
 * tree to LicenseData's parser. Both methods use the preferences cached by getPreferences and
 * return early when they are unavailable.
 */
package app.license

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.bridge.json.NativeBridgeJson
import app.license2.LicenseData
import app.systeminfo.SystemInfoProvider
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.StringWriter
import java.io.Writer
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class LicenseStorage(
    context: Context,
    systemInfoProvider: SystemInfoProvider
) {
    private val appContext: Context = context.applicationContext
    /**
     * Opened during construction; if that fails the field stays null and later getPreferences
     * calls try again.
     */
    private var preferences: SharedPreferences? = getPreferences()

    companion object {
        private val prefsName: String = ManifestLink.prefsName
        private val prefsKey: String = ManifestLink.prefsKey
        private val offlinePrefsKey: String = ManifestLink.offlinePrefsKey
        // Exposes the same key under which saveLicense stores and loadLicense reads the encrypted
        // entry.
        val LICENSE_CACHE_KEY: String = prefsKey
        const val DEVICE_ID_KEY: String = "device_id"
    }

    fun saveLicense(license: LicenseData) {
        val prefs = getPreferences() ?: return

        val jsonFactory = NativeBridgeJson.jsonFactory
        val stringWriter: Writer = StringWriter()
        val jsonGenerator: JsonGenerator =
            jsonFactory.createGenerator(stringWriter)
        jsonGenerator.writeStartObject()

        // This section is written only when offline data is present; a license with neither
        // section is saved as "{}".
        license.validOfflineLicenseData?.let { offlineLicenseData ->
            jsonGenerator.writeFieldName("off")
            jsonGenerator.writeStartObject()

            jsonGenerator.writeFieldName("k")
            jsonGenerator.writeString(offlineLicenseData.apiKey)

            jsonGenerator.writeFieldName("resp")
            jsonGenerator.writeStartObject()

            val response = offlineLicenseData.licenseCheckResponse
            jsonGenerator.writeFieldName("inc")
            jsonGenerator.writeBoolean(response.includeValidationData)

            jsonGenerator.writeFieldName("lic")
            jsonGenerator.writeString(response.licenseId)

            jsonGenerator.writeFieldName("min")
            jsonGenerator.writeNumber(response.minReadDurationS)

            jsonGenerator.writeFieldName("max")
            jsonGenerator.writeNumber(response.maxOfflineDays)

            jsonGenerator.writeFieldName("typ")
            jsonGenerator.writeString(response.type.value)

            jsonGenerator.writeEndObject() // End resp

            // This "unt" belongs to the off object and is separate from the "unt" inside blo.
            jsonGenerator.writeFieldName("unt")
            jsonGenerator.writeNumber(offlineLicenseData.validUntil)

            jsonGenerator.writeEndObject() // End off
        }

        license.blockedLicenseData?.let { blocked ->
            jsonGenerator.writeFieldName("blo")
            jsonGenerator.writeStartObject()

            jsonGenerator.writeFieldName("unt")
            jsonGenerator.writeNumber(blocked.blockedUntil)

            jsonGenerator.writeFieldName("exp")
            jsonGenerator.writeBoolean(blocked.offlineExpired)

            jsonGenerator.writeEndObject() // End blo
        }

        // Closing the generator flushes its buffered output into the StringWriter, so it must
        // happen before toString is read.
        jsonGenerator.close()

        val unencrypted: String = stringWriter.toString()
        var encrypted: String? = null

        try {
            val iv = IvParameterSpec(Base64.decode(ManifestLink.ivBase64, Base64.DEFAULT))

            // PBKDF2 with HMAC-SHA1, 10000 iterations and 256-bit output, used directly as the AES
            // key; loadLicense must derive it with identical parameters or decryption fails.
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val spec = PBEKeySpec(
                ManifestLink.passphrase.toCharArray(),
                Base64.decode(ManifestLink.saltBase64, Base64.DEFAULT),
                10000,
                256
            )
            val tmp = factory.generateSecret(spec)
            val secret = SecretKeySpec(tmp.encoded, "AES")

            // Padding rounds the plaintext up to 16-byte blocks, e.g. 100 bytes of JSON encrypt to
            // 112 bytes, and an exact multiple gains a full extra block.
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secret, iv)

            val bytes = cipher.doFinal(unencrypted.toByteArray(Charsets.UTF_8))
            // Base64.DEFAULT inserts line breaks, which the DEFAULT decoding in loadLicense
            // accepts.
            encrypted = Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
            println("Error while encrypting: $e")
        }

        val editor = prefs.edit()
        // If encryption failed, encrypted is null here, and putting a null string removes the key,
        // so any previously saved license is cleared.
        editor.putString(prefsKey, encrypted)
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background, so a following loadLicense sees the new value.
        editor.apply()
    }

    fun loadLicense(): LicenseData? {
        val prefs = getPreferences() ?: return null
        // Nothing stored yields null, as do the decryption and parse failures below.
        val encrypted = prefs.getString(prefsKey, null) ?: return null

        var unecrypted: String? = null

        try {
            val iv = IvParameterSpec(Base64.decode(ManifestLink.ivBase64, Base64.DEFAULT))

            val skeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val spec = PBEKeySpec(
                ManifestLink.passphrase.toCharArray(),
                Base64.decode(ManifestLink.saltBase64, Base64.DEFAULT),
                10000,
                256
            )
            val tmp = skeyFactory.generateSecret(spec)
            val key = SecretKeySpec(tmp.encoded, "AES")

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, iv)

            val enc = Base64.decode(encrypted, Base64.DEFAULT)
            // A wrong key, altered data or bad padding throws here, and the method returns null.
            val bytes = cipher.doFinal(enc)
            unecrypted = String(bytes, Charsets.UTF_8)

        } catch (e: Exception) {
            println("Error while decrypting: $e")
            return null
        }

        val unecryptedString: String? = unecrypted
        val jsonFactory = NativeBridgeJson.jsonFactory
        val jsonParser: JsonParser = jsonFactory.createParser(unecryptedString)
        // readValueAsTree needs a codec on the parser to build the tree.
        jsonParser.setCodec(NativeBridgeJson.objectMapper)

        return try {
            // The cast fails, giving null, if the decrypted JSON is not an object.
            LicenseData.LicenseDataParser.parse(jsonParser.readValueAsTree() as ObjectNode)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Caches the preferences after the first successful open; a failure leaves the field null so
     * the next call retries.
     */
    fun getPreferences(): SharedPreferences? {
        if (preferences == null) {
            try {
                preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            } catch (e: Exception) {
                preferences = null
            }
        }
        return preferences
    }
}
