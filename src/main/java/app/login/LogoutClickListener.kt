/*
 * Handles a logout tap by clearing all WebView cookies and then running exitWebAuthCoroutine on
 * the main thread in the view model's scope.
 */
package app.login

import android.view.View
import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutClickListener(val fragment: WebAuthFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = fragment.viewModel
        CookieManager.getInstance().removeAllCookies(null)
        viewModel.viewModelScope.launch(context = Dispatchers.Main) {
            viewModel.exitWebAuthCoroutine()
        }
    }
}
