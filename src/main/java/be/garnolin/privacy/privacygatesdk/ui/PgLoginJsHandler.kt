/*
 * Exposes postMessage to WebView JavaScript; each call logs and runs the login callback on the
 * WebView's bridge thread.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.util.Log
import android.webkit.JavascriptInterface

internal class PgLoginJsHandler(private val onPrivacyGateLogin: () -> Unit) {

    @JavascriptInterface
    fun postMessage(value: String) {
        Log.i("PRIVACY_GATE_SDK", "privacy gate login callback")
        onPrivacyGateLogin()
    }
}
