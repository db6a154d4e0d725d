package auth

import app.auth2.ApiClient
import app.auth2.ApiListener
import app.auth3.OAuthCredential

/** The report dispatcher's view of the sign-in: tells its observers each time new credentials arrive. */
class AuthGateway(private val apiClient: ApiClient) {
    fun addObserver(observer: () -> Unit) = apiClient.addListener(object : ApiListener {
        override fun onCredentialUpdated(credential: OAuthCredential?) {
            if (credential != null) observer()
        }
    })
}
