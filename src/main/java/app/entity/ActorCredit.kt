package app.entity

/** An actor of a release in one role (a release_actor row joined with its actor row). */
data class ActorCredit(
    @JvmField val releaseId: String,
    @JvmField val role: String,
    @JvmField val actor: ActorEntity,
)
