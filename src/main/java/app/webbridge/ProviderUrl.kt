/*
 * Holds a resource URL and provider id read from internal WebView request URIs, with value
 * equality so two parses of the same URI compare and hash equal. The nested parser checks host,
 * first path segment and numeric id before reading the query parameter.
 */
package app.webbridge

import android.net.Uri

internal class ProviderUrl(val resourceUrl: String, val resourceProviderId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderUrl) return false

        if (resourceUrl != other.resourceUrl) return false
        if (resourceProviderId != other.resourceProviderId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = resourceUrl.hashCode()
        // Hashes both fields that equals compares, so equal instances give equal hashes.
        result = 31 * result + resourceProviderId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceProviderInterceptorUrl(resourceUrl=$resourceUrl, resourceProviderId=$resourceProviderId)"
    }

    object ProviderUrlParser {
        /**
         * Expects host appinternal.reader.example, path /resourceprovider/{intId} and a resourceUrl
         * query parameter. Any mismatch, a missing segment or a missing parameter yields null,
         * because the exceptions are caught.
         */
        fun parse(uri: Uri): ProviderUrl? {
            return try {
                if (uri.host != "appinternal.reader.example") {
                    return null
                }
                val paths = uri.pathSegments
                // An empty path makes first() throw, which the catch turns into null.
                if (paths.first() != "resourceprovider") {
                    return null
                }
                // Segments after the id are ignored; a non-numeric id such as "abc" returns null
                // directly.
                val id = paths[1].toIntOrNull() ?: return null
                val resourceUrl = uri.getQueryParameter("resourceUrl")!!
                ProviderUrl(resourceUrl = resourceUrl, resourceProviderId = id)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
