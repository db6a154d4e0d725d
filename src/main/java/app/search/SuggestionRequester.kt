/*
 * Opens the release destination for a query through the fragment view model's router, without
 * saving the query or hiding the keyboard.
 */
package app.search

import app.screen.DestinationFactory
import app.screen.releaseDestination

class SuggestionRequester(private val receiver: SearchFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        receiver.screenViewModel.router.openSubNav(
            DestinationFactory.releaseDestination(query)
        )
    }
}
