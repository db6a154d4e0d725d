package auth

import app.auth3.OAuthCredential
import java.time.OffsetDateTime
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto

/**
 * The guest and client mappers delegate here. The expiry is counted from the moment of mapping:
 * an expiresIn of 3600 mapped at 12:00 gives 13:00.
 */
object OAuthCredentialMapper  :  (OAuthCredentialDto) -> OAuthCredential {
    override fun invoke(p1: OAuthCredentialDto): OAuthCredential =
        OAuthCredential(p1.accessToken, p1.refreshToken, OffsetDateTime.now().plusSeconds(p1.expiresIn), p1.userId)
}
