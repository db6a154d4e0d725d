/*
 * Holds one chapter of a release by offset, with optional title and description.
 */
package app.catalog

data class Chapter(
    val releaseId: String,
    val offset: Int,
    val title: String?,
    val description: String?
)
