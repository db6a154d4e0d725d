package app.settings.presentation

import androidx.lifecycle.viewModelScope
import app.livedata.postUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun SettingsViewModel.OnLogoutCoroutine() {
    // Only the first value from credentials is read; later emissions are ignored.
    val alreadyLoggedOut = credentials.get().first()
    when {
        alreadyLoggedOut -> loggedOutEvent.postUnit()
        else -> {
            // Not awaited: this function returns while logout continues on IO in viewModelScope.
            viewModelScope.launch(Dispatchers.IO) { LogoutCoroutine() }
        }
    }
}
