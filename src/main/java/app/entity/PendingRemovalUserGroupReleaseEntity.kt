/*
 * Names one release in a user's release group by user, group and release ids.
 */
package app.entity

data class PendingRemovalUserGroupReleaseEntity(
    @JvmField val userId: String,
    @JvmField val userReleaseGroupId: String,
    @JvmField val releaseId: String,
)
