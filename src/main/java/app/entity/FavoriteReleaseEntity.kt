/*
 * Pairs a user id with a release id; referenceId defaults to 0 when it is not given.
 */
package app.entity

data class FavoriteReleaseEntity(
    @JvmField val referenceId: Long = 0,
    @JvmField val releaseId: String,
    @JvmField val userId: String,
)
