/*
 * Logs in with an OpenID handle through the repository's API, using the openid_handle grant and
 * configured client credentials.
 */
package auth

class AuthenticateOpenIdHandleCoroutine internal constructor(
    private val repository: BeatAuthRepository,
    private val openIdHandle: String
) {
    suspend operator fun invoke () =
        repository.api.loginWithHandle(
            "openid_handle",
            openIdHandle,
            repository.config.clientId,
            repository.config.clientSecret
        )
}
