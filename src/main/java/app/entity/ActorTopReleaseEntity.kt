/*
 * Pairs an actorId with a releaseId; referenceId defaults to 0.
 */
package app.entity

data class ActorTopReleaseEntity(@JvmField val referenceId: Long = 0, @JvmField val releaseId: String, @JvmField val actorId: String)
