/*
 * Links a user to a release; referenceId defaults to 0 and isBorrowed to true.
 */
package app.entity

data class BorrowedReleaseEntity(
        @JvmField val referenceId: Long = 0,
        @JvmField val releaseId: String,
        @JvmField val userId: String,
        @JvmField val isBorrowed: Boolean = true
)
