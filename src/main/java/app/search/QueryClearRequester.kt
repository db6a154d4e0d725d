/*
 * Function object that opens the series destination for a given query through the view model's
 * router.
 */
package app.search

import app.screen.DestinationFactory
import app.screen.seriesDestination

class QueryClearRequester(private val receiver: SearchViewModel) : (String) -> Unit {
    override fun invoke(query: String) {
        receiver.router.openSubNav(DestinationFactory.seriesDestination(query))
    }
}
