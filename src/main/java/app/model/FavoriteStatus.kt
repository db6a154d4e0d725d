package app.model

/** Whether an entity is among the user's favourites. */
data class FavoriteStatus(
    val entityId: String,
    val entityType: String,
    val favorited: Boolean
)
