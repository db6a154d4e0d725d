/*
 * Value pair of a handle and a URL: equals and hashCode both use exactly these two fields, and
 * toString prints both in full.
 */
package app.auth3

class PartnerLoginContext(
    val handle: String,
    val url: String
) {
    override fun toString() = "PartnerLoginContext(handle=$handle, url=$url)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerLoginContext) return false

        if (handle != other.handle) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = handle.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }
}
