/*
 * Pairs an Actor with the ActorRole held in a release's actor list.
 */
package app.catalog

data class ReleaseActorBundle(
    val role: ActorRole,
    val actor: Actor
)
