package resource

/** What a resource provider knows of one resource before it is read. */
data class ResourceMetadata(
    val compressed: Boolean,
    val encodedPath: String,
    val encodedLength: Long,
    val url: String,
    val version: Int,
)
