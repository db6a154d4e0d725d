/*
 * Opens the contributors screen for a chosen ActorRole. DestinationFactory.contributorsDestination
 * builds the destination from the view model's release ID and that role, and the result is passed
 * to the view model's router for navigation.
 */
package release.details

import app.catalog.ActorRole
import app.screen.DestinationFactory
import app.screen.contributorsDestination
import kotlin.jvm.internal.FunctionReferenceImpl

class TrackSelectionHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<ActorRole, Any?> {

    override fun invoke(selectedRole: ActorRole) {
        val viewModel = receiver as ReleaseDetailsViewModel
        // releaseId is read when the role is selected and paired with the role.
        val releaseId = viewModel.releaseId
        val route = DestinationFactory.contributorsDestination(releaseId, selectedRole)
        viewModel.router.navigate(route)
    }
}
