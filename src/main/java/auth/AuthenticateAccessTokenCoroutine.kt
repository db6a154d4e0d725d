/*
 * Sends an access-token authentication request through the repository's API each time it is
 * invoked.
 */
package auth

/** Coroutine execution paths. */
class AuthenticateAccessTokenCoroutine internal constructor(
    private val repository: BeatAuthRepository,
    private val accessToken: String,
    private val tokenType: String
)   {
    /**
     * The grant type is fixed, while the client id and secret are read from repository.config on
     * every call.
     */
    suspend operator fun invoke () =
        repository.api.authenticateAccessToken(
            "account_user",
            accessToken,
            tokenType,
            repository.config.clientId,
            repository.config.clientSecret
        )


    }
