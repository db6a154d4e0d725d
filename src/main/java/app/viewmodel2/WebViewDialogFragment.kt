package app.viewmodel2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.fragment.app.viewModels
import bindingext.fragmentViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.LinearProgressIndicator
import fragmentext.requireArgument
import ui.insets.SystemBarsPaddingApplier
import insets.applyInsetsPadding
import app.lifecycle.observe
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentWebViewBinding
import no.rensavo.presentation.common.view.appendUserAgent
import no.rensavo.presentation.common.view.setVisibleOrGone
import viewext.setOnDebouncedClickListener
import windowext.setDecorFitsSystemWindows

/**
 * Bottom sheet dialog fragment with WebView initialized.
 */
class WebViewDialogFragment : BaseDialogFragment() {

    override val layoutId: Int = R.layout.dialog_fragment_web_view

    private val viewModel by viewModels<ArticleViewModel>()

    private val binding by fragmentViewBinding(DialogFragmentWebViewBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return WebViewBottomSheetDialog(W(), z0)
    }

    override fun setupWebView() {
        binding?.run {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.appendUserAgent()
            webView.customWebViewClient = DialogWebViewClient(
                errorView = footer.errorView,
                retryButton = footer.retryButton,
                progressIndicator = progressIndicator,
            )
            webView.webChromeClient = WebChromeClient()
            footer.retryButton.setOnDebouncedClickListener {
                // Retry always uses the "url" argument, not the URL of the page that failed.
                webView.loadUrlForRetry(requireArgument("url"))
            }
        }
    }

    override fun observeViewModel() {
        observe(this, viewModel.isLoading, ::bindLoadingState)
    }

    /**
     * The progress indicator is also toggled by the client's page callbacks, so whichever update
     * comes last decides its visibility.
     */
    private fun bindLoadingState(isLoading: Boolean) = binding?.let {
        it.progressIndicator.setVisibleOrGone(isLoading)
    }

    override fun S(savedInstanceState: Bundle?) {
        super.S(savedInstanceState)
        binding?.webView?.let { webView ->
            if (webView.url == null) {
                webView.loadUrl(requireArgument("url"))
            }
        }
    }

    private inner class DialogWebViewClient(
        errorView: View?,
        retryButton: View?,
        progressIndicator: LinearProgressIndicator?,
    ) : ErrorWebViewClient(errorView, retryButton, progressIndicator)

    /**
     * Stretches the bottom sheet to full height and handles system window insets itself.
     */
    private class WebViewBottomSheetDialog(
        context: Context,
        theme: Int,
    ) : BottomSheetDialog(context, theme) {

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            behavior.apply {
                q(3)
                g0 = true
            }
            // A found view is given MATCH_PARENT height; if it is absent, nothing is resized.
            findViewById<View>(2131362103)?.let {
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // The window stops fitting system windows and the views below drop fitsSystemWindows,
            // so insets are applied once, as padding on a single view.
            window?.let { setDecorFitsSystemWindows(it, false) }
            findViewById<View>(2131362024)?.let {
                it.fitsSystemWindows = false
                it.applyInsetsPadding(SystemBarsPaddingApplier)
            }
            findViewById<View>(2131362079)?.fitsSystemWindows = false
        }
    }

    companion object {

        /**
         * Holds the fully qualified class name, "app.viewmodel2.WebViewDialogFragment".
         */
        val TAG: String = WebViewDialogFragment::class.java.name
    }
}
