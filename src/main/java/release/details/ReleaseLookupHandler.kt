/*
 * Navigates to a series screen. The received string is used as a series ID, turned into a
 * destination by DestinationFactory.seriesDestination and handed to the view model's router.
 */
package release.details

import app.screen.DestinationFactory
import app.screen.seriesDestination
import kotlin.jvm.internal.FunctionReferenceImpl

class ReleaseLookupHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<String, Any?> {

    override fun invoke(seriesId: String) {
        val viewModel = receiver as ReleaseDetailsViewModel
        val destination = DestinationFactory.seriesDestination(seriesId)
        viewModel.router.navigate(destination)
    }
}
