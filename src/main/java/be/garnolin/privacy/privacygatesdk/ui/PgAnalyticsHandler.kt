/*
 * Receives analytics messages from WebView JavaScript, parses each JSON string as a
 * PrivacyGateAnalyticsEvent, logs its event name and passes that name and the optional privacy map
 * to the callback. Any exception from parsing or from the callback is logged and swallowed, so
 * none propagates back across the JavaScript bridge.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.util.Log
import android.webkit.JavascriptInterface
import be.garnolin.privacy.privacygatesdk.PrivacyGateAnalyticsEvent
import json.JsonMapper

internal class PgAnalyticsHandler(private val onAnalyticsEventReceived: (String, Map<String, String>?) -> Unit) {

    @JavascriptInterface
    fun postMessage(value: String) {
        try {
            val obj = JsonMapper().fromJson<PrivacyGateAnalyticsEvent>(value)
            Log.i("PRIVACY_GATE_SDK", "privacy gate analytics event received: ${obj.event}")
            onAnalyticsEventReceived(obj.event, obj.privacy)
        } catch (e: Exception) {
            Log.e("PRIVACY_GATE_SDK", "Error when sending analytics to platform: ${e.message}, ${e.stackTrace}", e)
        }
    }
}
