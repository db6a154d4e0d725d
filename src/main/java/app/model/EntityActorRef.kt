package app.model

/** An actor's part (role) in an entity. */
data class EntityActorRef(
    val actorId: String,
    val role: String
)
