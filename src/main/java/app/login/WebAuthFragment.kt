/*
 * Loads an authorization URL from the fragment arguments into a WebView and watches its
 * navigations for a redirect that the view model's filter accepts. Each redirectFilter emission
 * stores the URL predicate, enables JavaScript and DOM storage, installs a fresh AuthWebViewClient
 * and loads the request URL, so the first load waits for that emission. The client tests each URL
 * it is asked about against the stored predicate and, on a match, schedules OpenIdResultLambda
 * instead of letting the WebView follow the link. The footer button retries the same request URL.
 */
package app.login

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.viewModels
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.base.BaseViewModel2
import app.concurrent.fragmentViewBinding
import app.dispatch.logInfo
import app.lifecycle.observe
import app.ui.view.setOnDebouncedClickListener
import ui.insets.SystemBarsPaddingApplier
import ui.insets.applyInsetsPadding
import presentation.fragment.requireArgument
import no.rensavo.databinding.FragmentWebAuthBinding
import app.viewmodel2.ErrorWebViewClient

/**
 * A general fragment to run any auth handlers
 * Url = Auth url
 */
class WebAuthFragment : InjectedLayoutFragmentBase() {

    private val binding by fragmentViewBinding(FragmentWebAuthBinding::bind)
    internal val viewModel by viewModels<WebAuthViewModel>()
    override fun getScreenName() = "partner_login"

    override fun getScreenViewModel(): BaseViewModel2 = viewModel

    private val requestUrl by lazy { requireArgument<String>("request_url") }

    internal val openIdHandle by lazy { requireArgument<String>("openid_handle") }

    /**
     * Null until redirectFilter first emits, and while it is null no URL counts as handled.
     */
    private var urlHandler:((String)->Boolean)? = null



    override fun setupViews() {
        binding?.let { currentBinding ->
            val view = currentBinding.root
            view.applyInsetsPadding(SystemBarsPaddingApplier)
            currentBinding.toolbar.setNavigationOnClickListener(LogoutClickListener(this))
            currentBinding.footer.button.setOnDebouncedClickListener {
                // This reads the request_url argument again rather than using the lazy requestUrl,
                // but both use the same key.
                currentBinding.webView.retry(requireArgument<String>("request_url"))
            }
        }

    }

    override fun observeState() {
        // Each emission replaces the handler and rebuilds the client, so the page reloads from
        // requestUrl whenever the filter changes.
        observe(viewModel.redirectFilter) {
            urlHandler = it
            // If binding is null, only the handler is stored and nothing loads.
            binding?.let {
                val webView = it.webView
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                val clienttt = AuthWebViewClient(  it.footer.root, it.footer.button, it.progressIndicator)
                webView.customWebViewClient = clienttt
                webView.webChromeClient = WebChromeClient()
                webView.loadUrl(requestUrl)
            }

        }
    }

    inner class AuthWebViewClient(errorView: View, tryAgainButton: View, progressBar: LinearProgressIndicator) :
        ErrorWebViewClient(errorView, tryAgainButton, progressBar) {

        /**
         * Returning true keeps the WebView from navigating, and a null request or URL falls
         * through to the superclass.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            // true when the url handler consumed the redirect
            val handled = request?.url?.toString()?.let { url ->
                val end = urlHandler?.invoke(url) ?: false
                // A match is not run inline inside the WebView callback but deferred through
                // postOnMainThread.
                if(end){
                    logInfo { "handeling in place!" }
                    this@WebAuthFragment.postOnMainThread {
                        // Hands the handle to the login screen and closes this one.
                        OpenIdResultLambda(this@WebAuthFragment)()
                    }
                }

                end

            }

            // If the handler returns true for a redirect, true is returned without asking super;
            // false or a missing handler leaves the decision to ErrorWebViewClient.
            return handled == true || super.shouldOverrideUrlLoading(view, request)
        }

    }

    companion object
}
