/*
 * Binds the web view dialog. The constructor takes only the root, and the field initializers do
 * the lookups in declaration order as the object is built.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.R
import no.rensavo.presentation.common.view.StatefulWebView

/** View binding of res/layout/dialog_fragment_web_view.xml (app.viewmodel2.WebViewDialogFragment). */
class DialogFragmentWebViewBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val progressIndicator: LinearProgressIndicator = rootView.findViewById(R.id.progress_indicator)
    @JvmField val webView: StatefulWebView = rootView.findViewById(R.id.web_view)
    /**
     * The footer view is wrapped in its own small binding, so the retry button is looked up inside
     * the footer rather than across the whole dialog.
     */
    @JvmField val footer: Footer = Footer(rootView.findViewById(R.id.footer))

    override fun getRoot(): LinearLayout = rootView

    /** The error footer: shown when the page fails to load, with its retry button. */
    class Footer(private val rootView: LinearLayout) : ViewBinding {
        /**
         * This is the same object as the footer root, exposed as a plain View for the error state.
         */
        @JvmField val errorView: View = rootView
        @JvmField val retryButton: View = rootView.findViewById(R.id.retry_button)

        override fun getRoot(): LinearLayout = rootView
    }

    companion object {
        /**
         * bind is the only entry point, because the constructor is private; it casts to
         * LinearLayout before any lookup runs.
         */
        @JvmStatic
        fun bind(view: View): DialogFragmentWebViewBinding = DialogFragmentWebViewBinding(view as LinearLayout)
    }
}
