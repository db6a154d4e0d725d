/*
 * Turns authentication outcomes from the API client's auth module into AuthResult values, keeping
 * the client's credential, the session store and the locally saved tracking ID in step. A login
 * result is mapped and its credential is emitted as pending in the session store.
 * checkTokenValidity then either reports a user switch or promotes that pending credential to the
 * client through loginWithPendingCredentials. authenticateWithAccessToken exchanges the current
 * access token for a new credential and installs it directly. Whenever a new credential with a
 * user ID is installed, that user's tracking ID is fetched and saved, and a failed fetch is only
 * logged.
 */
package app.auth5

import app.auth2.ApiClient
import app.auth2.AuthModule
import app.auth3.OAuthCredential
import app.catalog.AuthResult
import app.dispatch.LogHelper
import app.download.DownloadRepository2
import app.events.EventDispatcher
import app.mapping.AccessFactory
import app.session.SessionStore
import app.userprofile.AccountRepository
import app.userprofile.FailedTrackingIdLog
import app.userprofile.UserLocalDataSource
import common.result.Result
import error.HttpError
import kotlinx.coroutines.flow.first

class AuthRepository(
    internal val apiClient: ApiClient,
    internal val sessionStore: SessionStore,
    private val profileStore: DownloadRepository2,
    internal val cookieCleaner: CookieCleaner,
    private val networkMonitor: UserLocalDataSource,
    private val requestExecutor: AccountRepository,
    private val apiClientEventsDispatcher: EventDispatcher
) {

    /**
     * The same error comes back whether no module is configured or the callback returns null.
     * Otherwise the callback's result goes through handleLoginResult.
     */
    suspend fun resolveAuthModule(
        releaseErrorLock: Boolean,
        authRequest: suspend (AuthModule) -> Result<OAuthCredential>?
    ): Result<AuthResult> {
        val authModule = apiClient.authModule ?: return Result.Error(
            2, "Authentication module is not configured", null
        )
        val authResult = authRequest(authModule) ?: return Result.Error(
            2, "Authentication module is not configured", null
        )
        return handleLoginResult(authResult, releaseErrorLock)
    }

    suspend fun authenticateWithAccessToken(
        accountId: String,
        isFirstAttempt: Boolean
    ): Result<AuthResult> {
        // At most two calls happen per request: the first runs with isFirstAttempt true, and the
        // only recursive call passes false.
        LogHelper.info(this, AccessTokenAttemptLog(isFirstAttempt))
        val credential = apiClient.credential
        val module = apiClient.authModule
        if (credential == null) {
            LogHelper.error(this, NullCredentialLog())
            return Result.Error(
                2,
                "Unable authenticate with access token. Credential is null",
                null
            )
        }
        if (module == null) {
            LogHelper.error(this, NullAuthModuleLog)
            return Result.Error(
                2, "Authentication module is not configured", null
            )
        }
        return when (val result = module.authenticateWithAccessToken(credential.accessToken, accountId)) {
            is Result.Success -> {
                LogHelper.info(this, AuthSucceededLog)
                val newCredential = result.data
                // The new credential replaces the client's one before cookies are cleared. The
                // tracking ID is loaded before returning, so the caller waits for that request
                // too.
                apiClient.credential = newCredential
                cookieCleaner.clearCookies()
                val newUserId = newCredential.userId
                if (newUserId != null) {
                    loadTrackingId(newUserId)
                }
                return Result.Success(
                    AuthResult(
                        newCredential.userId,
                        false,
                        newCredential.accessToken
                    )
                )
            }

            is Result.Error -> {
                val error = result.error
                // For example, an HttpError with status 400 and errorCode "invalid_grant"
                // qualifies. A 400 with any other errorCode, or any non-HTTP error, falls through
                // to the error mapper.
                val isInvalidGrant =
                    error is HttpError &&
                            error.statusCode == HTTP_STATUS_INVALID_GRANT &&
                            error.errorCode == "invalid_grant"
                // A rejected grant gets one credential refresh before authenticating again
                if (isInvalidGrant && isFirstAttempt) {
                    LogHelper.info(this, TokenRefreshingLog)
                    if (module.verifyCredential(credential)) {
                        LogHelper.info(this, TokenRefreshSucceededLog)
                        return authenticateWithAccessToken(
                            accountId,
                            isFirstAttempt = false
                        )
                    } else {
                        LogHelper.error(this, TokenRefreshFailedLog())
                        return Result.Error(
                            2,
                            "Unable to refresh access token",
                            null
                        )
                    }
                } else {
                    // This is reached by non-grant errors, and by a rejected grant on the retry
                    // call.
                    return Result.Error(AccessFactory.errorMapper.transform(error))
                }
            }
        }
    }

    suspend fun checkTokenValidity(credential: OAuthCredential): Result<AuthResult> {
        // Example: previous ID "a", credential ID "b" and a file size of 1024 give a switch. The
        // pending credential is then left unpromoted and the flag is reported in AuthResult. A
        // null size counts as 0, so no switch is flagged.
        val previousUserId = sessionStore.userTrackingIdEmitter().value.first()
        val downloadedFilesSize = profileStore.getFileSize() ?: 0L
        val switchUserErrorToRelease =
            previousUserId != null &&
                    (previousUserId != credential.userId) &&
                    downloadedFilesSize > 0
        val authResult = AuthResult(
            credential.userId,
            switchUserErrorToRelease,
            credential.accessToken
        )
        if (switchUserErrorToRelease) {
            return Result.Success(authResult)
        }
        // An error from loginWithPendingCredentials is returned as is, and the computed authResult
        // is dropped.
        val loginWithPendingResult = loginWithPendingCredentials()
        return when (loginWithPendingResult) {
            is Result.Error -> {
                loginWithPendingResult
            }

            is Result.Success -> {
                Result.Success(authResult)
            }
        }
    }

    internal suspend fun handleLoginResult(
        authResult: Result<OAuthCredential>,
        releaseErrorLock: Boolean
    ): Result<AuthResult> {
        // Only errors are remapped; a success passes through unchanged.
        val mappedResult = (authResult as? Result.Error)?.let {
            Result.Error(AccessFactory.errorMapper.transform(it.error))
        } ?: authResult
        if (mappedResult is Result.Success) {
            // This must come before checkTokenValidity, because loginWithPendingCredentials reads
            // the credential back from this same emitter.
            sessionStore.credentialEmitter().emit(mappedResult.data)
        }
        if (mappedResult is Result.Error && releaseErrorLock) {
            // With releaseErrorLock set, a failed login also drops the client's current
            // credential.
            apiClient.credential = null
        }
        return when (mappedResult) {
            is Result.Error -> mappedResult
            is Result.Success -> checkTokenValidity(mappedResult.data)
        }
    }

    internal suspend fun loginWithPendingCredentials(): Result<Unit> {
        // Only the latest value emitted as pending is read. A missing one is logged and returned
        // as an error without touching the client.
        val pendingCredentials = sessionStore.credentialEmitter().value.first()
        if (pendingCredentials == null) {
            val error = Result.Error(
                2, "Pending credentials are not available", null
            )
            LogHelper.error(this, PendingLoginFailedLog(error))
            return error
        }
        // The order is: install the credential, publish its user ID, then clear the pending slot
        // so a later call cannot apply it again.
        apiClient.credential = pendingCredentials
        sessionStore.userTrackingIdEmitter().emit(pendingCredentials.userId)
        sessionStore.credentialEmitter().emit(null)
        pendingCredentials.userId?.let {
            loadTrackingId(it)
        }
        return Result.Success(Unit)
    }

    private suspend fun loadTrackingId(newUserId: String) {
        // Both outcomes are handled here, so no failure from the lookup reaches the authentication
        // result.
        val result = requestExecutor.getUserTrackingId(newUserId)
        if (result is Result.Success) {
            LogHelper.verbose(this, TrackingIdUpdateLog(newUserId, result.data))
            val entity = AccessFactory.userTrackingMapper.transform(result.data, newUserId)
            networkMonitor.profileDao.saveTrackingId(entity)
        }
        if (result is Result.Error) {
            LogHelper.error(this, result.error.toThrowable(), FailedTrackingIdLog(newUserId))
        }
    }

    companion object {
        const val HTTP_STATUS_INVALID_GRANT = 400
    }
}
