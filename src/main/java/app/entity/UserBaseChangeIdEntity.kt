package app.entity

/**
 * Stores one change id per user as a Long, never null.
 */
data class UserBaseChangeIdEntity(
        val userId: String,
        val changeId: Long
)
