package app.settings.presentation

// Logs out, then sends the navigator's destination to the router
suspend fun SettingsViewModel.LogoutCoroutine() {
    logoutCoordinator.logout()
    // Runs only after logout() returns; if logout throws, no navigation is sent.
    execute { router.sendAction(navigator.destination()) }
}
