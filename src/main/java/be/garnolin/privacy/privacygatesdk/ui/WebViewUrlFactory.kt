/*
 * Builds the privacy gate page URL by appending query parameters, including the device API level
 * from deviceInfo, to the base URL from PrivacyGateHosts.
 */
package be.garnolin.privacy.privacygatesdk.ui

import be.garnolin.privacy.privacygatesdk.PrivacyGateHosts
import be.garnolin.privacy.privacygatesdk.observability.deviceInfo

object WebViewUrlFactory {

    /**
     * Null leaves the parameter out entirely; any other value, even an empty one, is appended.
     */
    private fun purposeToHighlightParameterString(purposeToHighlight: String?): String {
        return if (purposeToHighlight != null) {
            "&purposeToHighlight=$purposeToHighlight"
        } else {
            ""
        }
    }

    fun createPrivacyGateMobilePageUrl(
        integratorId: String,
        consentId: String,
        isResurface: Boolean,
        purposeToHighlight: String?,
        language: String?,
        darkModeEnabled: Boolean?,
    ): String {
        val purposeToHighlightString = purposeToHighlightParameterString(purposeToHighlight)
        val androidApiLevel = deviceInfo.androidApiLevel
        // Values are inserted as they are, and a null language or darkModeEnabled appears as the
        // text null, e.g. darkModeEnabled=null; purposeToHighlight, when present, sits between
        // isResurface and language.
        return PrivacyGateHosts.webPageBaseUrl + "/mobile-web-page.html" +
            "?consentId=$consentId" +
            "&integratorId=$integratorId" +
            "&isResurface=$isResurface" +
            purposeToHighlightString +
            "&language=$language" +
            "&sdkVersion=2.4.2" +
            "&androidApiLevel=$androidApiLevel" +
            "&darkModeEnabled=$darkModeEnabled"
    }
}
