/*
 * Implements guest and refresh-token authentication on top of an injected API, client config and
 * executor. Each method passes the executor a request lambda and a mapper from the response DTO to
 * OAuthCredential, and returns the executor's Result. The api and config fields are also read by
 * the coroutine wrappers in this package, so all requests share the same client id and secret.
 */
package auth

import app.api.AuthApi
import app.api.DispatchingExecutor
import app.api.execute
import config.AuthConfig
import java.time.OffsetDateTime
import dto.RefreshTokenDtoHolder
import app.auth3.OAuthCredential
import common.result.Result

class BeatAuthRepository internal constructor(
    internal val api: AuthApi,
    internal val config: AuthConfig,
    internal val executor: DispatchingExecutor
) : AuthRepository {

    override suspend fun authenticateGuest(): Result<OAuthCredential> {
        // GuestCredentialMapper delegates to OAuthCredentialMapper, so the expiry is counted from
        // the moment of mapping.
        return executor.execute (GuestCredentialMapper) {
            api.authenticateClient("client_credentials", config.clientId, config.clientSecret)
        }
    }

    /**
     * refreshToken is both sent to the API and kept as a fallback, while scope goes only into the
     * holder.
     */
    override suspend fun authenticateWithRefreshToken(
        refreshToken: String,
        scope: String
    ): Result<OAuthCredential> {
        return executor.execute (
            mapper = { dto ->
                val sourceDto = RefreshTokenDtoHolder(dto, scope, refreshToken)
                // The userId and the fallback refresh token come from the holder, not the response.
                OAuthCredential(
                    sourceDto.refreshTokenDto.accessToken,
                    sourceDto.refreshTokenDto.refreshToken ?: sourceDto.originalRefreshToken,
                    OffsetDateTime.now().plusSeconds(sourceDto.refreshTokenDto.expiresIn),
                    sourceDto.userId
                )
            },

            apiCall = {
                api.authenticateRefreshToken(
                    "refresh_token",
                    refreshToken,
                    config.clientId,
                    config.clientSecret
                )
            })
    }
}
