/*
 * Removes all WebView cookies through Android's CookieManager, logging the attempt and catching
 * any throwable so callers never see one.
 */
package app.auth5

import android.webkit.CookieManager
import app.dispatch.LogHelper

class CookieCleaner {

    fun clearCookies() {
        LogHelper.info(this) { "Cleaning up cookies" }
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
        } catch (error: Throwable) {
            LogHelper.error(this, error) { "Unable to cleanup cookies: ${error.message}" }
        }
    }
}
