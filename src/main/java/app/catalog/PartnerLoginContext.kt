/*
 * Immutable pair of a handle string and a URL string, compared by value.
 */
package app.catalog

data class PartnerLoginContext(
    val handle: String,
    val url: String
)
