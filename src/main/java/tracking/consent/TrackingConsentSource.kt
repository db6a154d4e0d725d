package tracking.consent

import be.garnolin.privacy.privacygatesdk.ConsentProvider
import be.pellatix.tracking.base.model.TrackingConsent

/**
 * The consent the host app gives the tracking SDK: a consent library's [consentProvider] or a
 * [trackingConsent] set directly. The consent provider wins when both are set; with neither, no
 * event may be sent.
 */
class TrackingConsentSource : ConsentSource {

    @Volatile
    var trackingConsent: TrackingConsent? = null

    @Volatile
    var consentProvider: ConsentProvider? = null

    override val isTrackingAllowed: Boolean
        get() = consentProvider != null || trackingConsent != null

    override fun hasIdentifiableConsent(): Boolean = getConsentMap()["analytics"] == true

    override fun getConsentMap(): Map<String, Any?> {
        consentProvider?.let { return it.getTrackingConsents() }
        val consent = trackingConsent ?: return emptyMap()
        return mapOf(
            "functional" to consent.functional,
            "analytics" to consent.analytics,
            "marketing" to consent.marketing,
            "personalisation" to consent.personalisation,
            "targetedAdvertising" to consent.targetedAdvertising,
        )
    }
}
