package metadata

/** The manifest property a metadata entry was taken from (e.g. "author"), and its sub-key if any. */
data class LinkProperties(
    val key: String,
    val subKey: String? = null,
)
