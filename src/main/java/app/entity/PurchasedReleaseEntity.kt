package app.entity

/** A purchased_release row; referenceId 0 lets the database number it. */
data class PurchasedReleaseEntity(
    @JvmField val releaseId: String,
    @JvmField val userId: String,
    @JvmField val isPurchased: Boolean,
    @JvmField val referenceId: Long = 0,
)
