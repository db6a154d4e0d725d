package app.model

/** The signed-in user's account. */
data class AuthorizedUser(
    val id: String,
    val name: String?,
    val displayName: String?,
    val email: String?,
    val country: String?,
    val city: String?,
    val locale: String?,
    val verified: Boolean
)
