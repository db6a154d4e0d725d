/*
 * Consent response as Gson parses it; storage data may be absent.
 */
package be.garnolin.privacy.privacygatesdk.client.consent

internal data class FetchConsentResponse(
    val hasValidConsent: Boolean,
    val mobileSdkStorageData: Map<String, Any?>?
)
