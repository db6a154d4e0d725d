package catalog

/** A signed stream resource: its URL, duration and what it belongs to. */
data class Resource(
    val id: String,
    val duration: Int,
    val type: String?,
    val url: String,
    val target: ResourceTarget?,
)
