package app.entity

/** A related_release row; referenceId 0 lets the database number it. */
data class RelatedReleaseEntity(
    @JvmField val releaseId: String,
    @JvmField val relatedReleaseId: String,
    @JvmField val referenceId: Long = 0,
)
