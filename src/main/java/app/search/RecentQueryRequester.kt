/*
 * Function object that opens the actor destination for a given query through the view model's
 * router.
 */
package app.search

import app.screen.DestinationFactory
import app.screen.actorDestination

class RecentQueryRequester(private val receiver: SearchViewModel) : (String) -> Unit {
    override fun invoke(query: String) {
        receiver.router.openSubNav(DestinationFactory.actorDestination(query))
    }
}
