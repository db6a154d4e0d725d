/*
 * Shows the URL passed in the fragment's "url" argument inside a WebView in a full-height bottom
 * sheet. setupViews enables JavaScript and DOM storage, extends the user agent and wires an
 * ErrorWebViewClient to the footer's error view and retry button. onViewStateRestored then loads
 * the URL if nothing is loaded yet. The progress indicator is driven both by the client's page
 * callbacks and by the view model's isLoading. The custom dialog class expands the sheet to full
 * height and applies system bar insets as padding itself.
 */
package app.viewmodel2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.reader.toc.injectFromActivity
import actiondialog.AbstractDialogFragment
import app.concurrent.fragmentViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.LinearProgressIndicator
import presentation.fragment.requireArgument
import ui.insets.SystemBarsPaddingApplier
import ui.insets.applyInsetsPadding
import app.lifecycle.observe
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentWebViewBinding
import no.rensavo.presentation.common.view.appendUserAgent
import no.rensavo.presentation.common.view.setVisibleOrGone
import app.ui.view.setOnDebouncedClickListener
import insets.WindowInsetsUtils.setDecorFitsSystemWindows

/**
 * Bottom sheet dialog fragment with WebView initialized.
 */
class WebViewDialogFragment : AbstractDialogFragment() {

    override val layoutResId: Int = R.layout.dialog_fragment_web_view

    private val viewModel by viewModels<ArticleViewModel>()

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects this sheet: the image loader comes from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectFromActivity()
    }

    private val binding by fragmentViewBinding(DialogFragmentWebViewBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return WebViewBottomSheetDialog(requireContext(), theme)
    }

    override fun setupViews() {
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
            // Passes the URL from the arguments, not the client's recorded failedUrl, to the
            // WebView's retry.
            footer.retryButton.setOnDebouncedClickListener {
                webView.retry(requireArgument("url"))
            }
        }
    }

    override fun bindContent() {
        observe(viewModel.isLoading, ::bindLoadingState)
    }

    /**
     * Shares the indicator with the client's onPageStarted and onPageFinished, so whichever runs
     * last decides whether it shows.
     */
    private fun bindLoadingState(isLoading: Boolean) = binding?.let {
        it.progressIndicator.setVisibleOrGone(isLoading)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        binding?.webView?.let { webView ->
            if (webView.url == null) {
                webView.loadUrl(requireArgument("url"))
            }
        }
    }

    /**
     * Adds nothing to the base client, whose callbacks are final and so cannot be overridden here.
     */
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
                // Opening expanded and skipping the collapsed state means the sheet moves straight
                // between full height and hidden.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
            findViewById<View>(R.id.design_bottom_sheet)?.let {
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // With decor fitting turned off, the content draws behind the system bars. The
            // container must therefore add the bar insets as padding itself, and the coordinator
            // must not consume them first.
            window?.let { setDecorFitsSystemWindows(it, false) }
            findViewById<View>(R.id.container)?.let {
                it.fitsSystemWindows = false
                it.applyInsetsPadding(SystemBarsPaddingApplier)
            }
            findViewById<View>(R.id.coordinator)?.fitsSystemWindows = false
        }
    }

    companion object {

        val TAG: String = WebViewDialogFragment::class.java.name
    }
}
