/*
 * Signs in with an OpenID handle off the main thread, passing success to handleLoginResult and
 * errors to onLoginFailure while isLoading is true.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.auth5.OpenIdCredentials
import app.dispatch.logDebug
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun BaseLoginViewModel.authenticateWithOpenIdHandle(handle: String) {
    viewModelScope.launch(Dispatchers.IO) {
        val loading = isLoading
        try {
            loading.postValue(true)
            when (val result = loginRepository.login(true, OpenIdCredentials(handle, null))) {
                is Result.Success -> handleLoginResult(result.data)
                is Result.Error -> {
                    logDebug { "OpenID auth: ${result.error}" }
                    onLoginFailure(result.error)
                }
            }
        } finally {
            // In finally so the flag clears even if login throws; postValue because this runs off
            // the main thread.
            loading.postValue(false)
        }
    }
}
