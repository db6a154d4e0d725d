package app.model

/** An actor's biography. */
data class ActorBio(
    val id: String,
    val name: String,
    val bio: String?
)
