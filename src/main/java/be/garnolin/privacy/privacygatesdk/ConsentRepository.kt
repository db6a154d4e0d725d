/*
 * Persists consent data and SDK bookkeeping in the default shared preferences. Backend values live
 * under "IABTCF_" and "dpg-pg-backend-" keys, and saveConsent replaces them with each new map. The
 * SDK's own consent ID, validity flag and expiration date use "dpg-pg-sdk-" keys, which only
 * deleteAll clears. Reads that fail are counted and return null, while writes that fail are
 * counted and rethrown. Every use of the shared formatter is synchronized because SimpleDateFormat
 * keeps mutable state.
 */
package be.garnolin.privacy.privacygatesdk

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The cache containing all retrieved consent data after being stored.
 */
internal open class ConsentRepository(context: Context, private val metricsService: MetricsService) {
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private fun getBooleanValue(key: StorageKey): Boolean = sharedPreferences.getBoolean(key.value, false)

    private fun getStringValue(key: StorageKey): String? = sharedPreferences.getString(key.value, null)

    private fun insertMobileStorageData(
        mobileStorageData: Map<String, Any>,
        editor: SharedPreferences.Editor,
    ) {
        // Numbers go through toInt, so 4.9 is stored as 4. Anything else is stored via toString,
        // e.g. true becomes "true".
        for ((key, value) in mobileStorageData) {
            if (value is Number) {
                val numValue: Int = value.toInt()
                editor.putInt(key, numValue)
            } else {
                editor.putString(key, value.toString())
            }
        }
    }

    private fun setStringValue(key: StorageKey, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key.value, value)
        editor.apply()
    }

    /**
     * Returns null when no expiration date has been stored yet. It also returns null when reading
     * or parsing fails, and only that case is counted as an error. isAuthenticatedConsent is true
     * only for the exact stored string "true".
     */
    internal open fun fetchConsentCacheInfo(): ConsentCacheInfo? =
        try {
            val hasValidConsent = getBooleanValue(StorageKey.HAS_VALID_CONSENT)
            val cacheExpirationDate = getStringValue(StorageKey.CACHE_EXPIRATION_DATE)
            if (cacheExpirationDate.isNullOrBlank()) {
                null
            } else {
                val parsedCacheExpirationDate = synchronized(formatter) { formatter.parse(cacheExpirationDate) }
                val isAuthenticatedConsent = getStringValue(StorageKey.IS_AUTHENTICATED_CONSENT) == "true"
                ConsentCacheInfo(hasValidConsent, parsedCacheExpirationDate, isAuthenticatedConsent)
            }
        } catch (_: Exception) {
            metricsService.countError(ErrorMessage.FAILED_TO_READ_CACHE)
            null
        }

    open fun getConsentId(): String? = getStringValue(StorageKey.CONSENT_ID)

    /**
     * Removal and insertion share one editor, and for a given key the later call wins, so the
     * delete must come before the insert or the new values would be removed. After apply the
     * in-memory preferences already hold the new values, which lets fetchConsentCacheInfo read
     * them straight back.
     */
    internal open fun saveConsent(consent: ConsentForStorage, expirationDate: Date): ConsentCacheInfo? {
        try {
            val editor = sharedPreferences.edit()

            if (consent.mobileStorageData != null) {
                deleteMobileStorageData(editor, sharedPreferences)
                insertMobileStorageData(consent.mobileStorageData, editor)
            }

            editor.putBoolean(StorageKey.HAS_VALID_CONSENT.value, consent.hasValidConsent)
            // The format drops milliseconds and zone, so the expiry is kept to the second in the
            // default time zone.
            editor.putString(StorageKey.CACHE_EXPIRATION_DATE.value, synchronized(formatter) { formatter.format(expirationDate) })

            editor.apply()

            return fetchConsentCacheInfo()
        } catch (exception: Exception) {
            metricsService.countError(ErrorMessage.FAILED_TO_WRITE_TO_CACHE_LOCAL_STORAGE, exception)
            throw exception
        }
    }

    /**
     * Returns its argument so ConsentIdResolver can use the call's result as the resolved ID.
     */
    open fun setConsentId(consentId: String): String {
        setStringValue(StorageKey.CONSENT_ID, consentId)
        return consentId
    }

    /**
     * IS_AUTHENTICATED_CONSENT carries the backend prefix, so saveConsent replaces it with each
     * new storage map rather than keeping it as SDK data.
     */
    enum class StorageKey(val value: String) {
        CONSENT_ID("dpg-pg-sdk-consent-id"),
        HAS_VALID_CONSENT("dpg-pg-sdk-has-valid-consent"),
        CACHE_EXPIRATION_DATE("dpg-pg-sdk-cache-expiration-date"),
        IS_AUTHENTICATED_CONSENT("dpg-pg-backend-is-authenticated-consent"),
    }

    companion object {
        private fun deleteMobileStorageData(editor: SharedPreferences.Editor, sharedPreferences: SharedPreferences) {
            sharedPreferences.all.forEach {
                if (it.key.startsWith("IABTCF_") || it.key.startsWith("dpg-pg-backend-")) {
                    editor.remove(it.key)
                }
            }
        }

        private fun deleteSdkData(editor: SharedPreferences.Editor, sharedPreferences: SharedPreferences) {
            sharedPreferences.all.forEach {
                if (it.key.startsWith("dpg-pg-sdk-")) {
                    editor.remove(it.key)
                }
            }
        }

        /**
         * This is static so it can run without a repository or MetricsService. Both key groups go
         * in one apply, and other keys in the default preferences are left alone.
         */
        internal fun deleteAll(context: Context) {
            val preferenceManager: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = preferenceManager.edit()
            deleteMobileStorageData(editor, preferenceManager)
            deleteSdkData(editor, preferenceManager)
            editor.apply()
        }

        /**
         * It is shared by every instance, which is why each parse and format holds its lock.
         */
        val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    }
}
