package app.settings.presentation

import app.base.BaseViewModel2

// Logs out, then opens the login screen
suspend fun SettingsViewModel.LogoutCoroutine() {
    logoutCoordinator.logout()
    // Runs only after logout() returns; if logout throws, no navigation is sent.
    BaseViewModel2.runOnMain { router.navigate(featureDestinationProvider.loginDestination()) }
}
