/*
 * Pairs an avatar id with an optional map of Int keys to image strings.
 */
package app.catalog

data class Avatar(
    val id: String,
    val image: Map<Int, String>?
)
