/*
 * Chooses which My Books screen to route to by reading integer resources. The flavor resource's
 * value is compared with the expanded and section resource values. The matching flavor picks both
 * the fragment tag and the screen of the returned RouteDestination.
 */
package app.mybooks

import app.resources.ResourceUtils
import app.screen.DefaultScreenFactory
import app.screen.RouteDestination
import app.screen.TransportContextsScreen
import app.settings.ResourceFlags
import app.settings.ScreenFlavor
import no.rensavo.R

class MyBooksViewFactory(
    private val presentationFeatureRouter: ResourceFlags,
) {
    fun createView(): RouteDestination {
        return RouteDestination(
            tag = when (supportedScreenFlavor()) {
                ScreenFlavor.SECTIONED -> { MyBooksSectionFragment.TAG }
                ScreenFlavor.EXPANDED -> { MyBooksExpandedFragment.TAG }
            },
            screen = when (supportedScreenFlavor()) {
                ScreenFlavor.SECTIONED -> { TransportContextsScreen() }
                ScreenFlavor.EXPANDED -> { DefaultScreenFactory() }
            }
        )
    }

    /**
     * Expanded is checked first, so EXPANDED wins if both resources hold the same value. A value
     * matching neither throws IllegalStateException.
     */
    private fun supportedScreenFlavor(): ScreenFlavor = when (val id = resolveId()) {
        ResourceUtils.getInteger(presentationFeatureRouter.context, R.integer.home_screen_expanded_view) -> ScreenFlavor.EXPANDED
        ResourceUtils.getInteger(presentationFeatureRouter.context, R.integer.home_screen_section_view) -> ScreenFlavor.SECTIONED
        else -> error("Unknown/unsupported resource id $id")
    }

    private fun resolveId(): Int {
        return ResourceUtils.getInteger(presentationFeatureRouter.context, R.integer.home_screen_view_flavor)
    }
}
