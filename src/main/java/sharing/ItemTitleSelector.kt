package sharing

import app.catalog.Actor

/**
 * Maps an actor to its name, the label used for the release's author elements.
 */
internal object ItemTitleSelector : (Actor) -> String {
    override fun invoke(it: Actor): String = it.actorName
}
