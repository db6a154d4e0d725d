// Stand-in for the privacy gate SDK (be.garnolin), which no registry serves: this type is written from the app's calls to it.
package be.garnolin.privacy.privacygatesdk

import java.util.Date

/**
 * The cached consent's state: whether it is valid, until when it may be used, and whether it was
 * given by a logged-in user.
 */
internal data class ConsentCacheInfo(
    val hasValidConsent: Boolean,
    val expirationDate: Date?,
    val isAuthenticated: Boolean,
) {
    /** A consent fetched but not cached (no expiry); [consentAllowed] is its validity. */
    constructor(consentAllowed: Boolean, categories: List<String>?, isExpired: Boolean) :
        this(consentAllowed, if (isExpired) Date(0) else null, false)

    val isExpired: Boolean get() = expirationDate?.before(Date()) == true
}
