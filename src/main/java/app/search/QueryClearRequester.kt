package app.search

import app.screen.DestinationFactory

class QueryClearRequester(private val receiver: SearchViewModel) : (String) -> Unit {
    /**
     * Opens the series destination for the query through the view model's router.
     */
    override fun invoke(query: String) {
        receiver.router.openSubNav(DestinationFactory.seriesDestination(query))
    }
}
