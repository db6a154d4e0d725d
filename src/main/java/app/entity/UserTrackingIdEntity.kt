/*
 * Pairs a user id with that user's tracking id string.
 */
package app.entity

data class UserTrackingIdEntity(
    @JvmField val userId: String,
    @JvmField val userTrackingId: String,
)
