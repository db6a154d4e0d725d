/*
 * Links a user to a bookmark id; referenceId defaults to 0.
 */
package app.entity

data class UserBookmarkEntity (
        @JvmField val referenceId: Long = 0,
        @JvmField val bookmarkId: String,
        @JvmField val userId: String
)
