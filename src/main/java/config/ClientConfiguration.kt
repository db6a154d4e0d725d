package config

import java.util.Properties
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Where the API server is and how the app identifies itself to it. Requests to [host] are signed
 * with the session's bearer token (auth/signing). Built from the app's config.properties.
 */
class ClientConfiguration(
    val baseUrl: String,
    val authConfig: AuthConfig
) {
    /** The host requests are signed for: the base URL's host. */
    val host: String get() = baseUrl.toHttpUrl().host

    companion object {
        /** Reads api.baseUrl, auth.clientId, and auth.clientSecret. */
        fun from(properties: Properties): ClientConfiguration = ClientConfiguration(
            baseUrl = properties.getProperty("api.baseUrl").let { if (it.endsWith("/")) it else "$it/" },
            authConfig = AuthConfig(
                clientId = properties.getProperty("auth.clientId", ""),
                clientSecret = properties.getProperty("auth.clientSecret", "")
            )
        )
    }
}
