/*
 * Holds one user's profile. userId, profileType and masterUserId are required, while the names,
 * username, avatar id, email and msisdn may be null.
 */
package app.entity

data class UserProfileEntity(
    @JvmField val referenceId: Long,
    @JvmField val userId: String,
    @JvmField val firstName: String?,
    @JvmField val lastName: String?,
    @JvmField val username: String?,
    @JvmField val profileType: String,
    @JvmField val masterUserId: String,
    @JvmField val avatarId: String?,
    @JvmField val email: String?,
    @JvmField val msisdn: String?,
)
