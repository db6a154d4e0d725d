/*
 * Holds a consent flag and the key/value pairs to be written to local storage, built either from a
 * backend consent response or as a fixed fallback set. ConsentRepository.saveConsent consumes it:
 * it writes Number values as ints and every other value as its string form, under the exact keys
 * given here. A null map means the keys already stored stay untouched. A non-null map replaces
 * every stored key that starts with "IABTCF_" or "dpg-pg-backend-".
 */
package be.garnolin.privacy.privacygatesdk

import be.garnolin.privacy.privacygatesdk.client.consent.FetchConsentResponse

/**
 * A wrapper class for the consent data we want to store.
 */
data class ConsentForStorage(
    val hasValidConsent: Boolean,
    val mobileStorageData: Map<String, Any>?,
) {
    /**
     * Entries with null values are dropped so the map can hold non-null values, e.g. {"a": 1, "b":
     * null} becomes {"a": 1}, while a missing storage map stays null.
     */
    internal constructor(consentResponse: FetchConsentResponse) : this(
        consentResponse.hasValidConsent,
        consentResponse.mobileSdkStorageData?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap(),
    )

    /**
     * The minimal consent reports hasValidConsent as true and stores minimalTcString under both
     * "IABTCF_TCString" and "dpg-pg-backend-tc-string", so readers of either key see the same
     * value. Its consent string "functional|analytics" matches the only two true entries in the
     * tracking-consents JSON, so isCustomPurposeAllowed returns true just for "functional" and
     * "analytics". Int entries are stored with putInt and the rest as strings.
     */
    companion object {
        /**
         * Creates an object with the bare minimal information set.
         */
        @Suppress("MaxLineLength")
        fun createMinimalConsent(minimalTcString: String = "CP6ywkAP6ywkAGbABAENAQEgAAAAAAAAAAIgAAAAAAAA.YAAAAAAAAAAA"): ConsentForStorage =
            ConsentForStorage(
                true,
                mapOf(
                    "IABTCF_VendorConsents" to "0",
                    "IABTCF_PurposeOneTreatment" to 0,
                    "IABTCF_PublisherCC" to "NL",
                    "IABTCF_PublisherConsent" to "",
                    "IABTCF_gdprApplies" to 1,
                    "IABTCF_SpecialFeaturesOptIns" to "",
                    "IABTCF_VendorLegitimateInterests" to "",
                    "IABTCF_PublisherLegitimateInterests" to "",
                    "IABTCF_PublisherCustomPurposesConsents" to "",
                    "IABTCF_TCString" to minimalTcString,
                    "IABTCF_UseNonStandardTexts" to 0,
                    "IABTCF_PolicyVersion" to 4,
                    "IABTCF_AddtlConsent" to "1~",
                    "IABTCF_PurposeConsents" to "",
                    "IABTCF_PurposeLegitimateInterests" to "",
                    "IABTCF_PublisherCustomPurposesLegitimateInterests" to "",
                    "IABTCF_CmpSdkID" to 411,
                    "IABTCF_CmpSdkVersion" to 1,
                    "dpg-pg-backend-tc-string" to minimalTcString,
                    "dpg-pg-backend-dpg-consent-string" to "functional|analytics",
                    "dpg-pg-backend-is-authenticated-consent" to "false",
                    "dpg-pg-backend-tracking-consents" to """
                            {
                              "advertising1": false,
                              "advertising2": false,
                              "advertising3": false,
                              "advertising4": false,
                              "advertising7": false,
                              "advertising9": false,
                              "advertising10": false,
                              "marketing": false,
                              "functional": true,
                              "deviceLocation": false,
                              "analytics": true,
                              "personalisation": false,
                              "socialMedia": false,
                              "targetedAdvertising": false,
                              "nonPersonalisedAds": false
                            }
                             """.trimIndent(),
                ),
            )
    }
}
