package release.details

import app.catalog.ActorRole
import app.screen.ActorRoleDestination
import app.screen.RouteDestination
import kotlin.jvm.internal.FunctionReferenceImpl

class TrackSelectionHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<ActorRole, Unit> {

    override fun invoke(selectedRole: ActorRole) {
        val viewModel = receiver as ReleaseDetailsViewModel
        // releaseId is read when the role is selected. It is paired with the role in a
        // RouteDestination that sets only actorRole.
        val releaseId = viewModel.releaseId
        val route = RouteDestination(actorRole = ActorRoleDestination(releaseId, selectedRole))
        viewModel.router.navigate(route)
    }
}
