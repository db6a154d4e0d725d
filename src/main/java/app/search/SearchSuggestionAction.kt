/*
 * Suggestion handler that hides the keyboard, then saves the current query and opens the series
 * search destination for it.
 */
package app.search

import app.screen.DestinationFactory
import app.screen.seriesSearchDestination
import presentation.fragment.hideKeyboard

class SearchSuggestionAction(private val receiver: SearchFragment) : () -> Unit {
    override fun invoke() {
        receiver.hideKeyboard()
        // With no current query, nothing is saved and the screen stays put.
        receiver.currentQuery()?.let { query ->
            receiver.screenViewModel.saveQuery(query)
            receiver.screenViewModel.router.openSubNav(
                DestinationFactory.seriesSearchDestination(query)
            )
        }
    }
}
