package app.auth2

import app.auth3.OAuthCredential
import app.auth3.PartnerLoginContext
import common.result.Result

/** The account's token grants against the auth server, as [AuthClient] makes them. */
interface AuthModule {
    fun authenticateWithOpenIdHandle(externalId: String): Result<OAuthCredential>

    fun authenticateWithAccessToken(accessToken: String, targetUserId: String): Result<OAuthCredential>

    /** Refreshes the session's credential; true when a new one was stored. */
    fun verifyCredential(credential: OAuthCredential): Boolean

    fun getContextWithPartnerId(): Result<PartnerLoginContext>

    fun authenticateWithMsisdn(msisdn: String, otp: String): Result<OAuthCredential>
}
