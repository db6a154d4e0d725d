/*
 * Implements AuthModule by running suspend grant calls synchronously. Each authenticate method and
 * the partner-context lookup block the calling thread with runBlocking, cast the ServiceHolder
 * value to BeatAuthRepository, and hand a grant coroutine object to the repository executor's
 * execute together with a mapper that produces the Result. Credential verification takes a
 * separate path through the refresh controller held in RefreshConfig, without runBlocking. The
 * caller's thread stays occupied until the grant finishes.
 */
package app.auth2

import app.auth3.OAuthCredential
import app.api.execute
import app.auth3.PartnerLoginContext
import auth.BeatAuthRepository
import auth.AuthenticateAccessTokenCoroutine
import auth.AuthenticateMsisdnCoroutine
import auth.AuthenticateOpenIdHandleCoroutine
import auth.ClientCredentialMapper
import auth.OAuthCredentialMapper
import auth.PartnerContextCoroutine
import auth.PartnerLoginContextMapper
import common.result.Result
import downloader.model.RefreshConfig
import downloader.model.ServiceHolder
import kotlinx.coroutines.runBlocking

/**
 * [deps] holds the BeatAuthRepository whose AuthApi and client config the grants use.
 */
internal class AuthClient(
    private val deps: ServiceHolder,
    private val credentialStore: RefreshConfig
) : AuthModule {

    override fun authenticateWithOpenIdHandle(externalId: String): Result<OAuthCredential> {
        return runBlocking {
            // The cast throws ClassCastException if the holder's value is not a
            // BeatAuthRepository.
            val authRepo = deps.value as BeatAuthRepository
            authRepo.executor.execute(OAuthCredentialMapper) {
                // The coroutine object is constructed and invoked inside the block, so the grant
                // runs only when execute calls it, and OAuthCredentialMapper maps its outcome.
                AuthenticateOpenIdHandleCoroutine(authRepo, externalId)()
            }
        }
    }

    override fun authenticateWithAccessToken(
        accessToken: String,
        targetUserId: String
    ): Result<OAuthCredential> {
        return runBlocking {
            val authRepo = deps.value as BeatAuthRepository
            authRepo.executor.execute(OAuthCredentialMapper) {
                AuthenticateAccessTokenCoroutine(authRepo, accessToken, targetUserId)()
            }
        }
    }

    override fun verifyCredential(credential: OAuthCredential): Boolean {
        // No repository or executor is involved; the boolean comes straight from tryRefresh.
        return credentialStore.refreshController.tryRefresh(credential)
    }

    override fun getContextWithPartnerId(): Result<PartnerLoginContext> {
        return runBlocking {
            val authRepo = deps.value as BeatAuthRepository
            authRepo.executor.execute(PartnerLoginContextMapper) {
                PartnerContextCoroutine(authRepo)()
            }
        }
    }

    /**
     * msisdn and otp are passed through unchanged.
     */
    override fun authenticateWithMsisdn(msisdn: String, otp: String): Result<OAuthCredential> {
        return runBlocking {
            val authRepo = deps.value as BeatAuthRepository
            // This grant's response is mapped by ClientCredentialMapper rather than
            // OAuthCredentialMapper.
            authRepo.executor.execute(ClientCredentialMapper) {
                AuthenticateMsisdnCoroutine(authRepo, msisdn, otp)()
            }
        }
    }
}
