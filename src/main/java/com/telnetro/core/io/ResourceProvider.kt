package com.telnetro.core.io

import errors.IoErrors
import resource.ResourceMetadata

/**
 * An interface type that represents types that can provide resources by URL,
 * including the ability to fetch subsets of large resources using ranges.
 */
public interface ResourceProvider {

    public val baseUrl: String?

    public val resourceManifest: List<ResourceMetadata>

    public fun acceptsUrl(url: String): Boolean

    @Throws(
        IoErrors.AccessError::class,
        IoErrors.FetchError::class,
        IoErrors.ReadError::class,
        IoErrors.RequestError::class,
    )
    public fun fetchMetadata(url: String, options: ResourceRequestOptions = ResourceRequestOptions()): ResourceMetadata

    public fun fetch(url: String, options: ResourceRequestOptions = ResourceRequestOptions()): ResourceResponse
}
