/*
 * Signs every outgoing request whose host matches the configured one, case-insensitively, before
 * it is sent. It uses the same host test as the authenticator, and requests to other hosts pass
 * through unchanged.
 */
package auth.signing

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CredentialsInterceptor(private val delegate: CredentialsRefresher) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val needsSigning = request.url.host.equals(delegate.configuration.host, ignoreCase = true)
        if (needsSigning) {
            val builder: Request.Builder = request.newBuilder()
            // With no stored credentials the request goes out unsigned.
            delegate.addAuthHeader(builder)
            request = builder.build()
        }
        val response: Response = chain.proceed(request)
        return response
    }
}
