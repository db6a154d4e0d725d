/*
 * Holds the actor list for one release and role, both read from the saved state. The repository's
 * actor flow becomes LiveData collected on the IO dispatcher, and the fragment observes it through
 * getActors. The view model also reports release_id as a screen property and opens actor details
 * through the router.
 */
package actor.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import app.base.BaseViewModel2 as BaseViewModel
import app.catalog.Actor
import app.catalog.ActorRole
import app.screen.DestinationFactory
import app.screen.actorDestination
import holder.ActorRepositoryHolder
import kotlinx.coroutines.Dispatchers
import app.function.ScreenNavigator
import app.action.EventTracker

class ActorsViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    repositoryHolder: ActorRepositoryHolder,
    savedState: SavedStateHandle,
) : BaseViewModel(eventTracker) {

    private val releaseId: String = requireArgument<String>(savedState, "release_id")

    override fun screenProperties(): Map<String, String> {
        // The map keeps insertion order; since nothing else is merged in, release_id is the only
        // property.
        val params = LinkedHashMap<String, String>()
        params.putAll(emptyMap())
        params["release_id"] = releaseId
        return params
    }

    private val actors: LiveData<List<Actor>>

    /**
     * The role is needed only to build the flow, so it stays a local; the flow is created once per
     * view model.
     */
    init {
        val actorRole = requireArgument<ActorRole>(savedState, "actor_role")
        actors = repositoryHolder.repository
            .observeActors(releaseId, actorRole)
            .asLiveData(Dispatchers.IO)
    }

    fun navigateToActorDetails(shown: Fragment, actorId: String) {
        router.openInFront(shown, DestinationFactory.actorDestination(actorId = actorId))
    }

    fun getActors(): LiveData<List<Actor>> {
        return actors
    }
}
