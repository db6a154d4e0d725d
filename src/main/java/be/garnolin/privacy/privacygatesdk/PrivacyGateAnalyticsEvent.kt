/*
 * Serializable event record holding an event string and a privacy string map, both empty by
 * default.
 */
package be.garnolin.privacy.privacygatesdk

import kotlinx.serialization.Serializable

@Serializable
class PrivacyGateAnalyticsEvent {
    val event: String = ""
    val privacy: Map<String, String> = emptyMap()
}
