/*
 * Builds the WebView that shows the privacy gate page and connects the page to native callbacks.
 * createWebView first sets the access-token cookie for the page host, then creates the view and
 * registers four JavaScript interfaces that hand page events to the given lambdas. It then enables
 * JavaScript and DOM storage, makes the background transparent, and finally loads the URL built by
 * WebViewUrlFactory.
 */
package be.garnolin.privacy.privacygatesdk.ui

import be.garnolin.privacy.privacygatesdk.PrivacyGateHosts
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView

object WebViewFactory {

    /**
     * A plain WebChromeClient with no overrides, so default handling applies to every chrome
     * event.
     */
    private fun initChromeWebViewClient(): WebChromeClient {
        return object : WebChromeClient() {}
    }

    private fun makeWebViewTransparent(webView: WebView) {
        // Web contents debugging is switched on only when the app is built debuggable.
        if ((webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Alpha 1 of 255 gives a white that is almost fully see-through.
        webView.setBackgroundColor(Color.argb(1, 255, 255, 255))
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webView.setBackgroundResource(android.R.color.transparent)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView(
        context: Context,
        consentId: String,
        integratorId: String,
        isResurface: Boolean,
        purposeToHighlight: String?,
        darkModeEnabled: Boolean?,
        language: String?,
        accessToken: String?,
        onWebViewFinished: () -> Unit,
        onPrivacyGateShown: () -> Unit,
        onAnalyticsEvent: (String, Map<String, String?>) -> Unit,
        onPrivacyGateLogin: () -> Unit,
    ): WebView {
        // Set before the view loads so that the first request carries the token; a null token
        // becomes an empty value rather than the text null.
        CookieManager.getInstance().setCookie(
            PrivacyGateHosts.webPageBaseUrl,
            "dpg-component-at=${accessToken.orEmpty()}; domain=.publisher.example; path=/; HttpOnly; Secure",
        )
        // If creating the view with the given context throws, it is tried once more with the
        // application context; a failure there propagates to the caller.
        val webView = try {
            WebView(context)
        } catch (e: Exception) {
            Log.e("PRIVACY_GATE_SDK", "Error creating PG WebView, fallback to app context WebView", e)
            WebView(context.applicationContext)
        }
        // Each name is the global object that page scripts call, so a name can only change
        // together with the page.
        webView.addJavascriptInterface(
            PgCloseJsHandler(onWebViewFinished),
            "androidPgCloseHandler",
        )
        webView.addJavascriptInterface(
            PgShownJsHandler(onPrivacyGateShown),
            "androidPgShownHandler",
        )
        // A null body from the page becomes an empty map, so the callback always gets a non-null
        // map.
        webView.addJavascriptInterface(
            PgAnalyticsHandler { name, body -> onAnalyticsEvent(name, body ?: emptyMap()) },
            "androidPgAnalyticsHandler",
        )
        webView.addJavascriptInterface(
            PgLoginJsHandler(onPrivacyGateLogin),
            "androidPgLoginHandler",
        )
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        webView.webChromeClient = initChromeWebViewClient()
        // JavaScript must be on for the page to reach the interfaces registered above.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportMultipleWindows(true)
        makeWebViewTransparent(webView)
        val url = WebViewUrlFactory.createPrivacyGateMobilePageUrl(
            integratorId,
            consentId,
            isResurface,
            purposeToHighlight,
            language,
            darkModeEnabled,
        )
        Log.i("PRIVACY_GATE_SDK", "Starting webview with url: $url")
        webView.loadUrl(url)
        return webView
    }
}
