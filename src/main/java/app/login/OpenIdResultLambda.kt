package app.login

import android.webkit.CookieManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Posts the fragment's openIdHandle as a fragment result under key "WebAuthFragment" before
 * leaving. It then clears all WebView cookies and runs exitWebAuthCoroutine on the main thread, as
 * the logout listener does.
 */
class OpenIdResultLambda(val fragment: WebAuthFragment) : () -> Unit {
    override fun invoke() {
        fragment.setFragmentResult(
            "WebAuthFragment",
            bundleOf(
                "result_openid_handle" to fragment.openIdHandle
            )
        )

        val viewModel = fragment.viewModel
        CookieManager.getInstance().removeAllCookies(null)
        viewModel.viewModelScope.launch(context = Dispatchers.Main) {
            viewModel.exitWebAuthCoroutine()
        }
    }
}
