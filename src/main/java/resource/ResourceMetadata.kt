package resource

/**
 * What a resource provider knows of one resource before it is read: whether byte ranges may be
 * requested, its media type and length when known, and its URL.
 */
data class ResourceMetadata(
    val acceptRanges: Boolean? = null,
    val contentType: String? = null,
    val contentLength: Long? = null,
    val url: String,
    val encodedPath: String? = null,
    val version: Int = 1,
)
