/*
 * Exposes postMessage to WebView JavaScript; each call logs and runs the shown callback on the
 * WebView's bridge thread.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.util.Log
import android.webkit.JavascriptInterface

internal class PgShownJsHandler(private val onPrivacyGateShown: () -> Unit) {

    @JavascriptInterface
    fun postMessage(value: String) {
        Log.i("PRIVACY_GATE_SDK", "privacy gate shown callback")
        onPrivacyGateShown()
    }
}
