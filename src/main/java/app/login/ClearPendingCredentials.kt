/*
 * Asks the login repository to drop pending credentials, fire-and-forget on the IO dispatcher.
 */
package app.login

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun BaseLoginViewModel.clearPendingCredentials() {
    viewModelScope.launch(Dispatchers.IO) {
        loginRepository.clearPendingCredentials()
    }
}
