/*
 * Maps an Actor to its actorName, the text shown for each listed author.
 */
package presentation.editable

import app.catalog.Actor

object IdSelector : (Actor) -> String {
    override fun invoke(it: Actor) = it.actorName
}
