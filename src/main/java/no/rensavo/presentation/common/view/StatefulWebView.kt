/*
 * WebView that can retry a failed load through an error-aware client, and that keeps its page
 * state across saved instance state. Retry works only when customWebViewClient is an
 * ErrorWebViewClient. It picks a URL and starts the load, then shows that client's progress
 * indicator, disables its retry button and clears its error state. Saving wraps the superclass
 * state in WebViewSavedState together with a bundle filled by saveState. Restoring unwraps it and
 * passes the bundle to restoreState.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.dispatch.LogHelper
import app.viewmodel2.ErrorWebViewClient
import app.viewmodel2.ReloadCurrentMessage
import app.viewmodel2.RetryDefaultUrlMessage
import app.viewmodel2.RetryFailedUrlMessage
import app.viewmodel2.RetryRequestedMessage

class StatefulWebView(context: Context, attrs: AttributeSet?) :
    WebView(context, attrs, android.R.attr.webViewStyle) {
  /**
   * Setting null clears only this reference; the WebView keeps the client it already had.
   */
  var customWebViewClient: WebViewClient? = null
    set(value) {
      field = value
      if (value != null) {
        webViewClient = value
      }
    }

  fun retry(defaultUrl: String) {
    customWebViewClient?.let {
      if (it is ErrorWebViewClient) {
        LogHelper.debug(it, RetryRequestedMessage)
        val state = it.errorState
        // Order of preference: reload the current page if a URL is loaded, else the URL kept in
        // the error state, else defaultUrl.
        when {
          url != null -> {
            LogHelper.debug(it, ReloadCurrentMessage)
            reload()
          }
          state?.failedUrl != null -> {
            LogHelper.debug(it, RetryFailedUrlMessage)
            loadUrl(state.failedUrl.toString())
          }
          else -> {
            LogHelper.debug(it, RetryDefaultUrlMessage)
            loadUrl(defaultUrl)
          }
        }
        it.progressIndicator?.setVisibleOrGone(true)
        it.retryButton?.isEnabled = false
        it.errorState = null
      } else {
        LogHelper.warn(this@StatefulWebView) {
          "Retry not supported: current WebViewClient is not instance of BeatWebViewClient"
        }
      }
    } ?: LogHelper.warn(this) { "Skipping retry, no custom WebViewClient is set" }
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state is WebViewSavedState) {
      super.onRestoreInstanceState(state.superState)
      state.state?.let { restoreState(it) }
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  override fun onSaveInstanceState(): Parcelable? {
    // Bundle.EMPTY is used when the superclass returns null, because the saved-state constructor
    // rejects a null parent state.
    val parcelable = super.onSaveInstanceState() ?: Bundle.EMPTY
    return WebViewSavedState(parcelable).apply { state = Bundle(0).apply { saveState(this) } }
  }

  class WebViewSavedState : BaseSavedState {
    var state: Bundle? = null

    constructor(parcel: Parcel, loader: ClassLoader) : super(parcel, loader)

    constructor(superState: Parcel) : super(superState)

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      // The bundle is written after the superclass fields, and both CREATOR methods read it back
      // last, keeping the same order.
      out.writeBundle(state)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.ClassLoaderCreator<WebViewSavedState> {
        override fun createFromParcel(source: Parcel, loader: ClassLoader) =
            WebViewSavedState(source, loader).apply { state = source.readBundle(loader) }

        override fun createFromParcel(source: Parcel): WebViewSavedState =
            WebViewSavedState(source).apply { state = source.readBundle() }

        override fun newArray(size: Int): Array<WebViewSavedState?> = arrayOfNulls(size)
      }
    }
  }
}
