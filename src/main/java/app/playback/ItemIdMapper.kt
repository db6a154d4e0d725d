/*
 * A function object that returns an Actor's name, which may be null.
 */
package app.playback

import app.catalog.Actor

internal object ItemIdMapper : (Actor) -> String? {
    override operator fun invoke(
        actor: Actor,
    ): String? =
        actor.name
}
