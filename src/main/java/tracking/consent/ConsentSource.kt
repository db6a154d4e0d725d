package tracking.consent

/** What the tracking SDK reads of the user's consent. */
interface ConsentSource {
    /** Whether events may be sent at all (the user has answered the consent question). */
    val isTrackingAllowed: Boolean

    /** Whether events may carry the identifiable app id (analytics allowed). */
    fun hasIdentifiableConsent(): Boolean

    /** The consent as the consent context sends it: purpose -> allowed. */
    fun getConsentMap(): Map<String, Any?>
}
