/*
 * Wraps another resource provider so that relative URLs are resolved against an optional base URL
 * and path-reencoded before fetch or metadata lookup, while acceptsUrl and the manifest pass
 * straight through.
 */
package reader.publication

import android.net.Uri
import app.manifest.UriResolver
import resource.ResourceMetadata
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse

class BaseUrlResourceProvider(
    private val backingResourceProvider: ResourceProvider,
    override val baseUrl: String?
) : ResourceProvider {
    /**
     * This is parsed once at construction and is null when no base URL is given; that null is what
     * UriResolver.resolve receives.
     */
    private val baseUri: Uri? = if (baseUrl != null) Uri.parse(baseUrl) else null

    override fun acceptsUrl(url: String): Boolean {
        return backingResourceProvider.acceptsUrl(url)
    }

    override fun fetch(url: String, options: ResourceRequestOptions): ResourceResponse {
        // The URL is resolved before delegation, so the backing provider only sees the resolved,
        // re-encoded form; fetchMetadata below does the same.
        val fullUrl = UriResolver.reencodePath(UriResolver.resolve(baseUri, url)).toString()

        return backingResourceProvider.fetch(fullUrl, options)
    }

    override fun fetchMetadata(url: String, options: ResourceRequestOptions): ResourceMetadata {
        val fullUrl = UriResolver.reencodePath(UriResolver.resolve(baseUri, url)).toString()

        return backingResourceProvider.fetchMetadata(fullUrl, options)
    }

    override val resourceManifest: List<ResourceMetadata>
        get() = backingResourceProvider.resourceManifest
}
