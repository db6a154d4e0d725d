/*
 * Chapter of a release at a given offset, with optional title and description.
 */
package app.entity

data class ChapterEntity(
        @JvmField val releaseId: String,
        @JvmField val offset: Int,
        @JvmField val title: String?,
        @JvmField val description: String?
)
