package app.auth2

import app.auth3.OAuthCredential
import app.mapping2.ModelMappers
import auth.AuthRepository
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
import network.events.NetworkClientsHolder

/**
 * networkClientsHolder is only a constructor parameter and is not kept as a property.
 */
class AuthClient(
    private val deps: ServiceHolder,
    networkClientsHolder: NetworkClientsHolder,
    private val credentialStore: RefreshConfig
) : AuthModule {

    override fun authenticateWithOpenIdHandle(externalId: String?): Result<OAuthCredential> {
        // runBlocking holds the calling thread until the request finishes, so calling this from
        // the UI thread would freeze it.
        return runBlocking {
            // deps.value is cast on every call, and a value of another type throws
            // ClassCastException.
            val authRepo = deps.value as AuthRepository
            authRepo.requestExecutor.execute(
                OAuthCredentialMapper,
                AuthenticateOpenIdHandleCoroutine(authRepo, externalId, null)
            )
        }
    }

    override fun authenticateWithAccessToken(
        accessToken: String?,
        targetUserId: String
    ): Result<OAuthCredential> {
        return runBlocking {
            val authRepo = deps.value as AuthRepository
            authRepo.requestExecutor.execute(
                ModelMappers.accessTokenMapper,
                AuthenticateAccessTokenCoroutine(authRepo, accessToken, targetUserId, null)
            )
        }
    }

    override fun verifyCredential(credential: OAuthCredential): Boolean {
        return credentialStore.validator.isValid(credential)
    }

    override fun getContextWithPartnerId(): Result<PartnerLoginContext> {
        return runBlocking {
            val authRepo = deps.value as AuthRepository
            authRepo.requestExecutor.execute(
                PartnerLoginContextMapper,
                PartnerContextCoroutine(authRepo, null)
            )
        }
    }

    /**
     * msisdn and otp are passed through unchanged, including null.
     */
    override fun authenticateWithMsisdn(msisdn: String?, otp: String?): Result<OAuthCredential> {
        return runBlocking {
            val authRepo = deps.value as AuthRepository
            authRepo.requestExecutor.execute(
                ClientCredentialMapper,
                AuthenticateMsisdnCoroutine(authRepo, msisdn, otp, null)
            )
        }
    }
}
