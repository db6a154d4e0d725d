package app.settings.presentation

import androidx.lifecycle.viewModelScope
import app.livedata.postUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun SettingsViewModel.OnLogoutCoroutine() {
    // Only the first value of the session is read; later emissions are ignored. A logged-in user
    // confirms first; a guest goes straight on to the login screen.
    val isLoggedIn = isLoggedInFlow.first()
    when {
        isLoggedIn -> logoutDialogEvents.postUnit()
        else -> {
            // Not awaited: this function returns while logout continues on IO in viewModelScope.
            viewModelScope.launch(Dispatchers.IO) { LogoutCoroutine() }
        }
    }
}
