package app.auth2

import app.auth3.OAuthCredential
import app.error2.DataSourceError

/** Hears of changes to the API client's credentials. */
interface ApiListener {
    fun onCredentialUpdated(credential: OAuthCredential?) {}

    fun onCredentialRefreshError(error: DataSourceError) {}

    fun onCredentialRefreshed(credential: OAuthCredential) {}
}
