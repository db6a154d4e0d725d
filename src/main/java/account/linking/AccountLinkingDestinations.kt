package account.linking

import app.screen.DestinationFactory
import app.screen.ListTransformScreen
import app.screen.RouteDestination

/** The account-linking flow (phone, SMS code, e-mail), opened on the activity's stack, over the external catalogue. */
fun DestinationFactory.accountLinkingDestination(): RouteDestination =
    RouteDestination(tag = "AccountLinking", screen = ListTransformScreen())
