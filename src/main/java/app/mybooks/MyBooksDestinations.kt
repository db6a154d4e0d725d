package app.mybooks

import app.browse.ContentType
import app.screen.DestinationFactory
import app.screen.ReleaseGroupTypeScreen
import app.screen.RouteDestination
import app.screen.screenDestination

/*
 * The destinations the My Books tab opens.
 */

/** The account screen (Settings, which offers Login to a guest): the tab's login button and avatar lead there. */
fun DestinationFactory.accountDestination(): RouteDestination = screenDestination()

/** The list of the user's releases of one kind (downloaded, reviewed, borrowed, purchased). */
fun DestinationFactory.viewDestination(contentType: ContentType): RouteDestination =
    RouteDestination(tag = "ReleaseGroup($contentType)", screen = ReleaseGroupTypeScreen(contentType))
