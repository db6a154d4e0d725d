package app.entity

/**
 * userId may be null; rawProperties stays an unparsed, optional string.
 */
data class UserFeatureEntity(
    val referenceId: Long,
    val userId: String?,
    val name: String,
    val enabled: Boolean,
    val rawProperties: String?,
)
