/*
 * Refreshes credentials through the handler's repository, where a response lacking a refresh token
 * keeps the one passed here.
 */
package auth

/** Coroutine-жолы: refresh-токен арқылы аутентификация. */
class RefreshTokenAuthCoroutine internal constructor(
    private val holder: AutoCredentialsRefreshHandler,
    private val refreshToken: String,
    private val scope: String
)  {
    suspend operator fun invoke() = holder.repository.authenticateWithRefreshToken(refreshToken, scope)
}
