package app.entity

/** A rating row: the user's rating (value and note) of one entity. */
data class RatingEntity(
    @JvmField val ratingId: String,
    @JvmField val entityId: String,
    @JvmField val entityType: String,
    @JvmField val value: Int,
    @JvmField val note: String?,
)
