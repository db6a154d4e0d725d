package app.session2

import app.api.execute
import app.auth3.PartnerLoginContext
import app.auth5.AuthRepository
import app.auth5.OpenIdCredentials
import app.catalog.AuthResult
import app.download.DownloadController
import app.network.RetrofitFactory
import auth.AuthenticateOpenIdHandleCoroutine
import auth.OAuthCredentialMapper
import auth.PartnerContextCoroutine
import auth.PartnerLoginContextMapper
import common.result.Result

/**
 * The Login screen's account side: the partner (OpenID) login against the API server (AuthApi
 * POST contexts, then POST token with grant_type=openid_handle), handed to [authRepository], which
 * keeps the credential pending while another user's downloads are on the device.
 */
class LoginRepository(
    private val factory: RetrofitFactory,
    private val authRepository: AuthRepository,
    private val downloadController: DownloadController,
) {
    /** The partner's login page and the handle the login completes with. */
    suspend fun getAuthState(): Result<PartnerLoginContext> =
        factory.apiCaller.execute(PartnerLoginContextMapper) { PartnerContextCoroutine(factory.authRepository)() }

    /** Logs in with the handle of a completed partner login; a failure clears the session when [releaseErrorLock]. */
    suspend fun login(releaseErrorLock: Boolean, credentials: OpenIdCredentials): Result<AuthResult> {
        val credential = factory.apiCaller.execute(OAuthCredentialMapper) {
            AuthenticateOpenIdHandleCoroutine(factory.authRepository, credentials.handle)()
        }
        return authRepository.handleLoginResult(credential, releaseErrorLock)
    }

    /** Removes the previous user's downloads, then completes the pending login. */
    suspend fun removeDownloads(): Result<Unit> {
        val removed = downloadController.removeAllDownloads()
        if (removed is Result.Error) return removed
        return authRepository.loginWithPendingCredentials()
    }

    /** Drops the pending credentials, so no later retry can use them. */
    suspend fun clearPendingCredentials() {
        authRepository.sessionStore.credentialEmitter().emit(null)
    }
}
