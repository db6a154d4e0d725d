/*
 * Supplies each actor's name, used here to join author names into subtitles.
 */
package app.content

import app.catalog.Actor

object ChildIdSelector : (Actor) -> String {
   override fun invoke(actor: Actor): String = actor.name
}
