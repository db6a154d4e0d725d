/*
 * Holds a named on/off flag for an optional user id, with optional raw property text.
 */
package app.entity

data class UserFeatureEntity(
    @JvmField val referenceId: Long,
    @JvmField val userId: String?,
    @JvmField val name: String,
    @JvmField val enabled: Boolean,
    @JvmField val rawProperties: String?,
)
