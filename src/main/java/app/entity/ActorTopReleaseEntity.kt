package app.entity

/**
 * Carries no Room annotation, so it maps to no table of its own.
 */
data class ActorTopReleaseEntity(val referenceId: Long = 0, val releaseId: String, val actorId: String)
