package app.entity

/**
 * With no referenceId, equality rests only on the three required ids.
 */
data class PendingRemovalUserGroupReleaseEntity(
    val userId: String,
    val userReleaseGroupId: String,
    val releaseId: String,
)
