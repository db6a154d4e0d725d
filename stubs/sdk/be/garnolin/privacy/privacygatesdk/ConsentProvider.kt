// Stand-in for the privacy gate SDK (be.garnolin), which no registry serves: this type is written from the app's calls to it.
package be.garnolin.privacy.privacygatesdk

/** What the host reads of the stored consent: ids, consent strings and per-purpose permissions. */
interface ConsentProvider {
    fun getConsentId(): String

    fun getDpgAdvertisingConsentString(): String

    fun getDpgConsentString(): String

    fun getTcString(): String

    fun getTrackingConsents(): Map<String, Boolean>

    fun hasCustomPermission(permission: String): Boolean

    fun isCustomPurposeAllowed(purpose: String): Boolean
}
