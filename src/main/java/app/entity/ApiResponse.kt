package app.entity

/**
 * A row of `release_feature`: one access feature (online_access, preview, offline_access,
 * wishlisting, ...) of a release for a user. rawProperties stays unparsed.
 */
data class ApiResponse(
    @JvmField val referenceId: Long,
    @JvmField val userId: String?,
    @JvmField val entityId: String,
    @JvmField val entityType: String,
    @JvmField val name: String,
    @JvmField val enabled: Boolean,
    @JvmField val rawProperties: String?,
)
