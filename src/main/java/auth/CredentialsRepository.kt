package auth

import app.auth3.OAuthCredential

/** The session's credentials: read for signing, saved after a login or a refresh. */
interface CredentialsRepository : credentials.CredentialsRepository {
    fun getCredentials(): OAuthCredential?

    fun saveCredentials(credential: OAuthCredential)

    override fun get(): OAuthCredential? = getCredentials()
}
