package app.model

/** A typed reference to a user or an entity. */
data class UserRef(
    val id: String,
    val type: String
)
