/*
 * Pairs a user id with a release group id; referenceId defaults to 0.
 */
package app.entity

data class UserReleaseGroupEntity(
    @JvmField val referenceId: Long = 0,
    @JvmField val releaseGroupId: String,
    @JvmField val userId: String,
)
