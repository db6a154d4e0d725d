package app.screen

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.navigation3.FragmentCallback
import app.releases.EntityType

/*
 * The catalogue's destinations: release, actor and series pages, release lists and the "see all"
 * lists of a search. Each screen's fragment is made by the navigator's FragmentFactory from its
 * class name, with the arguments its view model reads from its saved state.
 */

/** The page of a release (book), made by its screen (ReleaseScreen, with its transition info). */
fun DestinationFactory.releaseDestination(releaseId: String): RouteDestination =
    RouteDestination(tag = "release.details.ReleaseDetailsFragment($releaseId)", screen = ReleaseScreen(releaseId))

/** The page of an actor (author, narrator, ...). */
fun DestinationFactory.actorDestination(actorId: String): RouteDestination =
    fragmentDestination("app.ui.navigation.ActorFragment", "actor_id" to actorId)

/** The page of a series. */
fun DestinationFactory.seriesDestination(seriesId: String): RouteDestination =
    fragmentDestination("app.section.list.SeriesDetailsFragment", "series_id" to seriesId)

/** A paginated list of releases: a release group, a series, a banner group or a search. */
fun DestinationFactory.entityDestination(entityType: EntityType): RouteDestination =
    fragmentDestination("app.releases.ReleaseCollectionFragment", "entity_type" to entityType)

/** All actors matching a search query. */
fun DestinationFactory.actorSearchDestination(query: String): RouteDestination =
    fragmentDestination("meldelin.MeldeLinFragment", "arg_query" to query)

/** All series matching a search query. */
fun DestinationFactory.seriesSearchDestination(query: String): RouteDestination =
    fragmentDestination("seriescollection.SeriesCollectionFragment", "arg_query" to query)

private fun fragmentDestination(className: String, vararg args: Pair<String, Any?>): RouteDestination =
    RouteDestination(
        tag = className + args.joinToString(prefix = "(", postfix = ")") { "${it.second}" },
        screen = FragmentCallback<Fragment> { factory ->
            factory.instantiate(Fragment::class.java.classLoader!!, className).apply { arguments = bundleOf(*args) }
        },
    )

/** The account screen (settings, profiles, sign-in), opened from a screen's avatar. */
fun DestinationFactory.screenDestination(): RouteDestination =
    fragmentDestination("app.settings.presentation.SettingsFragment")

/** A release's contributors in one role (writers, illustrators, ...), each opening its actor page. */
fun DestinationFactory.contributorsDestination(releaseId: String, role: app.catalog.ActorRole): RouteDestination =
    fragmentDestination("actor.ui.ActorsFragment", "release_id" to releaseId, "actor_role" to role)
