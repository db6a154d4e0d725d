/*
 * Lightweight release reference carrying only an id and a ReleaseType.
 */
package app.catalog

data class ReleaseAlternate(
    val id: String,
    val type: ReleaseType
)
