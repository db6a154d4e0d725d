/*
 * Shows a WebView that loads the "url" argument and watches links against the regex from the view
 * model's currentItem. A matching path's first capture group becomes a Release, which
 * navigateToDestination opens natively on an IO coroutine instead of in the page. Back presses go
 * back through web history. When the error overlay is showing or there is no history left, the
 * press is passed on to the next handler. The view model's loading flag shows or hides a
 * tap-swallowing overlay, and its events signal opens a migration warning dialog.
 */
package app.viewmodel2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.putBundleArgs
import app.lifecycle.observe
import app.ui.view.setOnDebouncedClickListener
import app.viewmodel.BaseViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import databinding.FragmentWebViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dispatch.logInfo
import no.rensavo.R
import no.rensavo.presentation.common.view.appendUserAgent as setDefaultUserAgent
import no.rensavo.presentation.common.view.setVisibleOrGone
import presentation.fragment.getAvailableContentHeight
import presentation.fragment.requireArgument
import ui.insets.applyBottomIndentInsets
import kotlin.text.Regex as DeepLinkMatcher

/**
 * Web view screen; release deep links are opened natively instead of in the web view.
 */
class WebViewFragment : BaseWebFragment() {
  val binding: FragmentWebViewBinding? by fragmentViewBinding(FragmentWebViewBinding::bind)

  private val viewModel: WebViewViewModel by viewModels()

  /**
   * Stays null until currentItem emits, and while it is null no URL is intercepted.
   */
  private var currentDestination: DeepLinkMatcher? = null

  override val tagName: String = "web_view"

  /**
   * Starts enabled, so it claims every back press until it disables itself.
   */
  private val backPressCallback =
    object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        runSafely {
          binding?.run {
            val errorVisible = errorLayout.root.visibility == View.VISIBLE
            if (errorVisible) {
              // Error overlay visible — skip goBack and exit fragment directly
              isEnabled = false
              activity?.onBackPressedDispatcher?.onBackPressed()
            } else if (webView.canGoBack()) {
              webView.goBack()
            } else {
              // Same hand-off as the error case once web history is exhausted.
              isEnabled = false
              activity?.onBackPressedDispatcher?.onBackPressed()
            }
          }
        }
      }
    }

  override val baseViewModel: BaseViewModel get() = viewModel

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Registering with the fragment as lifecycle owner ties the callback to the fragment's
    // lifecycle.
    activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
  }

  override fun setupWebView() {
    binding?.run {
      webView.settings.javaScriptEnabled = true
      webView.settings.domStorageEnabled = true
      webView.setDefaultUserAgent()

      // The base client drives the error layout and progress bar, and the subclass adds deep-link
      // interception.
      webView.customWebViewClient =
        CustomWebViewClient(
          errorView = errorLayout.root,
          errorText = errorLayout.retryButton,
          progressBar = progressIndicator,
        )
      webView.setWebChromeClient(WebChromeClient())

      // Swallows taps on the loading overlay.
      container.setOnClickListener { }

      // Insets are applied after the first layout pass, so the available content height is read
      // from measured views.
      root.doOnLayout {
        it.applyBottomIndentInsets { getAvailableContentHeight() }
      }

      errorLayout.retryButton.setOnDebouncedClickListener {
        // Retry reloads the current page, else the failed one, else the url argument (StatefulWebView.retry).
        webView.retry(requireArgument<String>("url"))
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding?.run {
      // A null url means nothing has loaded yet, so an already loaded page is not replaced.
      if (webView.url == null) {
        webView.loadUrl(requireArgument<String>("url"))
      }
    }
  }

  override fun observeViewModel() {
    observe(viewModel.currentItem) {
      this.currentDestination = it
    }
    observe(viewModel.isLoading, ::bindLoadingState)
    // The dialog is built from positional parameters, with the same tag used for its params id and
    // for the fragment transaction.
    observe(viewModel.events) {
      val context = requireContext()
      val title = context.getString(R.string.migration_warning_dialog_title)
      val message = context.getString(R.string.migration_warning_dialog_body)
      val action = context.getText(R.string.dialog_action_ok)
      val fragmentManager = parentFragmentManager
      val params =
        ActionDialogParams(
          "migration_warning_dialog",
          title,
          message,
          action,
          null,
          null,
          true,
          null,
        )
      ActionDialogFragment()
        .apply { putBundleArgs("params" to params) }
        .show(
          fragmentManager,
          "migration_warning_dialog",
        )
    }
  }

  private fun bindLoadingState(isLoading: Boolean) {
    // The container overlay is shown only while a release lookup is running.
    binding?.container?.setVisibleOrGone(isLoading)
  }

  inner class CustomWebViewClient(
    errorView: View,
    errorText: View,
    progressBar: LinearProgressIndicator,
  ) : ErrorWebViewClient(errorView, errorText, progressBar) {
    override fun shouldOverrideUrlLoading(
      view: WebView,
      request: WebResourceRequest?,
    ): Boolean {
      // The regex may match anywhere in the path, because find is used. For example, if the regex
      // were "/r/(\d+)" and the path "/r/123", group 1 gives "123" and Release(Isbn("123")). A
      // regex with no capture group yields no destination, and the URL loads normally.
      val destination: Release? =
        request
          ?.url
          ?.takeIf {
            currentDestination != null
          }?.path
          ?.let { path ->
            currentDestination?.find(path)?.groupValues?.getOrNull(1)?.let { Release(Isbn(it)) }
          }
      if (destination != null) {
        // Release deep links are opened natively.
        viewModel.logInfo { "Navigating to $destination" }
        // The launch runs in viewModelScope, so the lookup is tied to the view model rather than
        // to this view.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
          navigateToDestination(viewModel, destination)
        }
      }
      // Route deep links in-app; let every other URL follow normal WebView
      // navigation.
      return destination != null || super.shouldOverrideUrlLoading(view, request)
    }
  }

  companion object
}
