/*
 * Navigates to an actor screen. The received string goes to DestinationFactory.actorDestination
 * unchanged, and the resulting destination is handed to the view model's router.
 */
package release.details

import app.screen.DestinationFactory
import app.screen.actorDestination
import kotlin.jvm.internal.FunctionReferenceImpl

class ReleaseQueryHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<String, Any?> {

    override fun invoke(query: String) {
        val viewModel = receiver as ReleaseDetailsViewModel
        val destination = DestinationFactory.actorDestination(query)
        viewModel.router.navigate(destination)
    }
}
