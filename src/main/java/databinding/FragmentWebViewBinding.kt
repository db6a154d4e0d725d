/*
 * Binds the web view screen from its FrameLayout root: the progress indicator, the
 * StatefulWebView, an inner container and a nested binding for the error view. The lookups run
 * once, in the constructor.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.R
import no.rensavo.presentation.common.view.StatefulWebView

/** View binding of res/layout/fragment_web_view.xml (app.viewmodel2.WebViewFragment). */
class FragmentWebViewBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField val progressIndicator: LinearProgressIndicator = rootView.findViewById(R.id.progress_indicator)
    @JvmField val webView: StatefulWebView = rootView.findViewById(R.id.web_view)
    /**
     * Wraps the error_layout view in its own ErrorLayout binding. That view must be a
     * LinearLayout, the type Kotlin infers for this lookup.
     */
    @JvmField val errorLayout: ErrorLayout = ErrorLayout(rootView.findViewById(R.id.error_layout))
    @JvmField val container: FrameLayout = rootView.findViewById(R.id.container)

    override fun getRoot(): FrameLayout = rootView

    /** The error view: shown when the page fails to load, with its retry button. */
    class ErrorLayout(private val rootView: LinearLayout) : ViewBinding {
        /**
         * The search starts at the error layout's root, so only a retry button inside that layout
         * is found.
         */
        @JvmField val retryButton: View = rootView.findViewById(R.id.retry_button)

        override fun getRoot(): LinearLayout = rootView
    }

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentWebViewBinding = FragmentWebViewBinding(view as FrameLayout)
    }
}
