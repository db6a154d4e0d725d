/*
 * Fixes the consent ID once, when the object is built. A non-blank stored ID wins. Otherwise a
 * legacy ID that passes validation is stored and used, and failing that a random UUID is stored.
 * The resulting consentId never changes for this instance.
 */
package be.garnolin.privacy.privacygatesdk

import java.util.UUID

/**
 * Resolves the consent ID for the current consent.
 */
internal open class ConsentIdResolver(private val consentRepository: ConsentRepository, legacyConsentId: String?) {
    val consentId: String = initialiseConsentId(legacyConsentId)

    /**
     * Each branch yields the stored value, because setConsentId returns its argument after writing
     * it.
     */
    private fun initialiseConsentId(legacyConsentId: String?): String =
        if (!consentRepository.getConsentId().isNullOrBlank()) {
            consentRepository.getConsentId()!!
        } else if (isValidConsent(legacyConsentId)) {
            consentRepository.setConsentId(legacyConsentId!!)
        } else {
            consentRepository.setConsentId(UUID.randomUUID().toString())
        }

    /**
     * A legacy ID must be non-blank, at most 100 characters and match validConsentIdRegex across
     * the whole string, e.g. "abc_123" passes and "abc 123" fails on the space.
     */
    private fun isValidConsent(legacyConsentId: String?): Boolean =
        !(
            legacyConsentId.isNullOrBlank() ||
                !validConsentIdRegex.containsMatchIn(legacyConsentId) ||
                legacyConsentId.length > 100
            )

    companion object {
        val validConsentIdRegex = "^[a-zA-Z\\d-_]*$".toRegex()
    }
}
