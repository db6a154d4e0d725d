package credentials

import app.auth3.OAuthCredential

/** Read side of the session's credentials, as request signing uses it. */
interface CredentialsRepository {
    fun get(): OAuthCredential?
}
