/*
 * Turns WebView page-load callbacks into UI state. Page start shows the progress indicator and
 * page finish hides it. A main-frame network failure or 5xx response reveals the error view,
 * enables retry and records the failed URL in errorState. When a page's content becomes visible,
 * the error view is hidden only while errorState is null, so a recorded failure keeps it on
 * screen.
 */
package app.viewmodel2

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.dispatch.LogHelper
import no.rensavo.presentation.common.view.setVisibleOrGone
import app.ui.view.setGone
import app.ui.view.setGoneAnimate
import app.ui.view.setVisible

/**
 * WebViewClient which toggles the progress indicator while a page loads and
 * shows the error view (enabling the retry button) when the main frame fails
 * to load or answers with a 5xx status code.
 */
open class ErrorWebViewClient(
    private val errorView: View?,
    val retryButton: View?,
    val progressIndicator: LinearProgressIndicator?,
) : WebViewClient() {

    /**
     * Null until a main-frame error is recorded; a non-null value is what stops
     * onPageCommitVisible from hiding the error view.
     */
    var errorState: ErrorState? = null

    final override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        if (errorState == null) {
            errorView?.setGone()
        }
    }

    final override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressIndicator?.setGoneAnimate()
    }

    final override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressIndicator?.setVisibleOrGone(true)
    }

    final override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Failures of subresources such as images or scripts are ignored; only the top-level
        // document decides whether the error view appears.
        val isForMainFrame = request != null && request.isForMainFrame
        if (request == null || !isForMainFrame) {
            return
        }
        LogHelper.debug(this) {
            "WebView error; request url: ${request.url}; " +
                "error code: ${error?.errorCode}; description: ${error?.description}"
        }
        errorView?.setVisible(true)
        retryButton?.isEnabled = true
        errorState = ErrorState(failedUrl = request.url)
    }

    final override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?,
    ) {
        val isForMainFrame = request != null && request.isForMainFrame
        if (request == null || !isForMainFrame) {
            return
        }
        LogHelper.debug(this) {
            "WebView HTTP error; request url: ${request.url}; " +
                "error status code: ${response?.statusCode}; error reason: ${response?.reasonPhrase}"
        }
        // Logging happens before this check, so a null response is still logged but changes no UI
        // state.
        val statusCode = response?.statusCode ?: return
        // For example, 503 shows the error view, while 404 or 511 fall outside 500..505 and leave
        // the UI unchanged.
        if (statusCode in errorStatusRange) {
            errorView?.setVisible(true)
            retryButton?.isEnabled = true
            errorState = ErrorState(failedUrl = request.url)
        }
    }

    data class ErrorState(public val failedUrl: Uri?)

    private companion object{
        private val errorStatusRange = 500..505
    }
}
