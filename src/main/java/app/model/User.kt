package app.model

/** A user as other users see it. */
data class User(
    val id: String,
    val name: String?,
    val email: String?,
    val avatarUrl: String?
)
