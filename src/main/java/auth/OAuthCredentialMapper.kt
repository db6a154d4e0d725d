package auth

import app.auth3.OAuthCredential
import app.mapping2.ModelMappers
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto

/**
 * Delegates to the shared OAuth credential mapper, as the guest and client mappers do.
 */
object OAuthCredentialMapper  :  (OAuthCredentialDto) -> OAuthCredential {
    override fun invoke(p1: OAuthCredentialDto): OAuthCredential =
        ModelMappers.oauthCredentialMapper.mapper(p1)
}
