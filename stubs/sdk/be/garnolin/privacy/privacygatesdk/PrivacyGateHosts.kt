// Stand-in for the privacy gate SDK (be.garnolin), which no registry serves: this type is written from the app's calls to it.
package be.garnolin.privacy.privacygatesdk

/**
 * The vendor hosts the SDK talks to: the config file, the consent API, the metrics API and the
 * consent web page. The host app may point them elsewhere (a setting of its config) before it
 * creates PrivacyGateSdk.
 */
object PrivacyGateHosts {
    var configBaseUrl: String = "https://myprivacy-static.publisher.example"
    var consentBaseUrl: String = "https://pg.publisher.example"
    var metricsBaseUrl: String = "https://pg.garnolin.net"
    var webPageBaseUrl: String = "https://privacy-static.publisher.example"
}
