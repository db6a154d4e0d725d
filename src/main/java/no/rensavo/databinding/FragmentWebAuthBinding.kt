/*
 * Binds the web login screen: a toolbar, a progress bar, a StatefulWebView and a Footer, which is
 * a small nested binding for the error area. bind finds the footer first, then the button inside
 * it. It fails with a named NullPointerException if any required view is absent.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.R
import no.rensavo.presentation.common.view.StatefulWebView

/** View binding of res/layout/fragment_web_auth.xml (the partner login page). */
class FragmentWebAuthBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val progressIndicator: LinearProgressIndicator,
    @JvmField val webView: StatefulWebView,
    @JvmField val footer: Footer,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    /** The error footer: shown when the page fails to load, with its retry button. */
    class Footer(private val rootView: LinearLayout, @JvmField val button: View) : ViewBinding {
        override fun getRoot(): LinearLayout = rootView
    }

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentWebAuthBinding {
            // The footer is fetched first because its button is searched only within the footer,
            // not across the whole screen.
            val footer = required<LinearLayout>(view, R.id.footer)
            return FragmentWebAuthBinding(
                view as LinearLayout,
                required(view, R.id.toolbar),
                required(view, R.id.progress_indicator),
                required(view, R.id.web_view),
                Footer(footer, required(footer, R.id.button)),
            )
        }

        /**
         * Shared lookup that returns the typed child or throws with the resource name of the
         * missing id; T is inferred from each constructor slot it fills.
         */
        private fun <T : View> required(view: View, id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
