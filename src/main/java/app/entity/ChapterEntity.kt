package app.entity

/**
 * Tied to a release at an offset; title and description may be null.
 */
data class ChapterEntity(
        val releaseId: String,
        val offset: Int,
        val title: String?,
        val description: String?
)
