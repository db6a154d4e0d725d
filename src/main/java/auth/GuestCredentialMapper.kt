/*
 * Maps a guest-auth credential DTO by delegating to OAuthCredentialMapper, so the expiry counts
 * from mapping time.
 */
package auth

import app.auth3.OAuthCredential
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto

object GuestCredentialMapper :  (OAuthCredentialDto) -> OAuthCredential {
    override fun invoke(p1: OAuthCredentialDto): OAuthCredential =
        OAuthCredentialMapper(p1)
}
