/*
 * Holds one long change id for a user.
 */
package app.entity

data class UserBaseChangeIdEntity(
        @JvmField val userId: String,
        @JvmField val changeId: Long
)
