package app.login

internal fun BaseLoginViewModel.clearPendingCredentials() {
    launch(dispatcher) {
        // After this, the change-user retry has no pending credentials left to use.
        pendingCredentialsUseCase.repository.credentialsStoreProvider.get().setPendingCredentials(null)
    }
}
