package app.entity

/** One credit row of release_actor: the actor and the role they have on the release. */
data class ActorLink(@JvmField val releaseId: String, @JvmField val actorId: String, @JvmField val role: String)
