package app.entity

/**
 * Both ids are required, and there is no referenceId field.
 */
data class UserTrackingIdEntity(
    val userId: String,
    val userTrackingId: String,
)
