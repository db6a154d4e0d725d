/*
 * Runs LogoutCoroutine on the view model when the login dialog returns a positive answer.
 */
package player.toc

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginResultHandler(private val fragment: PlayerTocDialogFragment) : (Bundle?) -> Unit {

    override operator fun invoke(result: Bundle?) {
        fragment.viewModel.apply {
            // The work is cancelled when the view model is cleared.
            viewModelScope.launch(
                Dispatchers.IO,
                block = { LogoutCoroutine(this@apply).execute() }
            )
        }
    }
}
