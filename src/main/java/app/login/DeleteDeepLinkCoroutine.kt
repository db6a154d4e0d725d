/*
 * Clears the stored deep-link action by nulling its data source value.
 */
package app.login

internal suspend fun BaseLoginViewModel.deleteDeepLinkCoroutine() {
    deleteDeepLinkActionUseCase.repository.dataSource.deepLinkAction.value = null
}
