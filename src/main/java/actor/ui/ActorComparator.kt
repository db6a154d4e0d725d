/*
 * Treats two actors as the same list item when their actor IDs match.
 */
package actor.ui

import app.catalog.Actor

object ActorComparator : (Actor, Actor) -> Boolean {
    override fun invoke(old: Actor, new: Actor) = old.actorId == new.actorId
}
