package app.entity

/** A release_alternate row: alternateReleaseId is another edition (of the given type) of sourceReleaseId. */
data class AlternateRelease(
    @JvmField val alternateReleaseId: String,
    @JvmField val type: String,
    @JvmField val sourceReleaseId: String,
)
