/*
 * Submit handler that hides the keyboard, then saves the current query and opens the entity
 * destination for a Search entity wrapping it.
 */
package app.search

import app.screen.DestinationFactory
import app.screen.entityDestination
import app.releases.EntityType
import presentation.fragment.hideKeyboard

class SearchSubmitAction(private val receiver: SearchFragment) : () -> Unit {
    override fun invoke() {
        receiver.hideKeyboard()
        // A null query skips both steps; saveQuery also drops queries shorter than two characters.
        receiver.currentQuery()?.let { query ->
            receiver.screenViewModel.saveQuery(query)
            receiver.screenViewModel.router.openSubNav(
                DestinationFactory.entityDestination(EntityType.Search(query))
            )
        }
    }
}
