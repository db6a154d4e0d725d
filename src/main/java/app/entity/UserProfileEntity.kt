package app.entity

/**
 * Only referenceId, userId, profileType and masterUserId are required; others may be null.
 */
data class UserProfileEntity(
    val referenceId: Long,
    val userId: String,
    val firstName: String?,
    val lastName: String?,
    val username: String?,
    val profileType: String,
    val masterUserId: String,
    val avatarId: String?,
    val email: String?,
    val msisdn: String?,
)
