package app.entity

/** A recent_release row: a release the user opened lately; referenceId 0 lets the database number it. */
data class RecentRelease(
    @JvmField val releaseId: String,
    @JvmField val userId: String,
    @JvmField val referenceId: Long = 0,
)
