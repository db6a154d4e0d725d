package app.screen

import com.github.terrakok.cicerone.Screen

/** Destinations of the app's features that several screens open. */
class FeatureDestinationProvider {
    fun loginDestination(): Screen = RouteDestination(screen = TransportContextMapper())
}
