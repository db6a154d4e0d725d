package app.entity

/**
 * referenceId defaults to 0 when not given; links a bookmark to a user.
 */
data class UserBookmarkEntity (
        val referenceId: Long = 0,
        val bookmarkId: String,
        val userId: String
)
