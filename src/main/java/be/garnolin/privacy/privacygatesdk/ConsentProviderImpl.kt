/*
 * Reads the consent values that ConsentRepository.saveConsent wrote to the default shared
 * preferences and exposes them through ConsentProvider. The consent ID comes from
 * ConsentIdResolver instead. Missing keys fall back to empty strings, an empty map or false, so no
 * getter returns null.
 */
package be.garnolin.privacy.privacygatesdk

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class ConsentProviderImpl(context: Context, private val consentIdResolver: ConsentIdResolver) :
    ConsentProvider {
    private val preferenceManager: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun getConsentId(): String = consentIdResolver.consentId

    override fun getDpgAdvertisingConsentString(): String = preferenceManager
        .getString("dpg-pg-backend-dpg-advertising-consent-string", "") ?: ""

    override fun getDpgConsentString(): String = preferenceManager
        .getString("dpg-pg-backend-dpg-consent-string", "") ?: ""

    override fun getTcString(): String = preferenceManager
        .getString("dpg-pg-backend-tc-string", "") ?: ""

    /**
     * A missing key yields "{}" and so an empty map. Malformed JSON or a non-boolean value also
     * returns an empty map instead of throwing.
     */
    override fun getTrackingConsents(): Map<String, Boolean> {
        val trackingConsentsString = preferenceManager
            .getString("dpg-pg-backend-tracking-consents", "{}") ?: ""

        return try {
            Json.decodeFromString(
                MapSerializer(String.serializer(), Boolean.serializer()),
                trackingConsentsString,
            )
        } catch (e: Exception) {
            hashMapOf()
        }
    }

    /**
     * This is a plain substring test on the stored text with no separator handling. A missing key
     * gives an empty string, which contains no non-empty permission.
     */
    override fun hasCustomPermission(permission: String): Boolean {
        val customPermissions = preferenceManager
            .getString("dpg-pg-backend-custom-permissions", "")
            ?: ""
        return customPermissions.contains(permission)
    }

    /**
     * This checks the pipe-separated entries of the consent string, so "functional|analytics" allows
     * "analytics".
     */
    override fun isCustomPurposeAllowed(purpose: String): Boolean = getDpgConsentString().split("|").contains(purpose)
}
