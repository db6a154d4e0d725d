/*
 * Runs one automatic refresh of an OAuth credential through an optional loader and reports the
 * outcome. On success, the new credential goes to the event dispatcher and is then saved to the
 * credentials store. On error, the dispatcher is notified, and a NetworkError whose cause is an
 * IOException is rethrown as that IOException. With no loader, the call returns false and
 * dispatches nothing.
 */
package auth

import app.auth3.OAuthCredential
import app.dispatch.LogHelper
import app.events.EventDispatcher
import app.release.bridge.ReleaseLoaderRegistry
import common.result.Result
import error.NetworkError
import java.io.IOException

internal class CredentialsRefresher(
    private val credentialsStore: CredentialsRepository,
    private val tokenRefreshClient: ReleaseLoaderRegistry?,
    private val eventDispatcher: EventDispatcher
) {

    /** Returns true if the credentials have been successfully refreshed, otherwise false.
     * Throws an [IOException] if the refresh failed with a network error caused by an [IOException].
     */
    @Throws(IOException::class)
    fun tryRefresh(oldCredential: OAuthCredential): Boolean {
        val result = tokenRefreshClient?.loadRelease(oldCredential) ?: return false
        val dispatcher = eventDispatcher

        return when (result) {
            is Result.Success -> {
                val newCredential = result.data
                LogHelper.info(this) {
                    "Automatic token refresh successful"
                }
                dispatcher.onSuccess(newCredential)
                credentialsStore.saveCredentials(newCredential)
                true
            }

            is Result.Error -> {
                LogHelper.error(this) {
                    "Unable to refresh token automatically"
                }
                val error = result.error
                dispatcher.onError(error)
                // Any other error, including a NetworkError with a non-IO cause, ends as false.
                if ((error is NetworkError && error.cause is IOException)) {
                    throw error.cause as IOException
                }
                false // return failure result otherwise
            }
        }
    }
}
