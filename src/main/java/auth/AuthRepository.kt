package auth

import app.auth3.OAuthCredential
import common.result.Result

/** Token grants of AuthApi that the session's upkeep needs. */
interface AuthRepository {
    suspend fun authenticateGuest(): Result<OAuthCredential>

    suspend fun authenticateWithRefreshToken(refreshToken: String, scope: String): Result<OAuthCredential>
}
