/*
 * Hides the keyboard first, then saves the fragment's current query and opens the actor search
 * destination built from it.
 */
package app.search

import app.screen.DestinationFactory
import app.screen.actorSearchDestination
import presentation.fragment.hideKeyboard

class SearchHistoryAction(private val receiver: SearchFragment) : () -> Unit {
    override fun invoke() {
        receiver.hideKeyboard()
        // With a null query, nothing is saved and no navigation happens.
        receiver.currentQuery()?.let { query ->
            receiver.screenViewModel.saveQuery(query)
            receiver.screenViewModel.router.openSubNav(DestinationFactory.actorSearchDestination(query))
        }
    }
}
