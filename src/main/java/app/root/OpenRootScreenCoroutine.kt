/*
 * Navigates to the login destination when the first session status is false, and to the home
 * container otherwise. It then requests OneSignal notification permission if the onesignal.enabled
 * property is true.
 */
package app.root

import app.config.ConfigLoader.Companion.getBooleanProperty
import app.screen.HomeContainerScreen
import app.screen.RouteDestination
import app.viewmodel.withMainContext
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.first

suspend fun RootViewModel.openRootScreen() {
    val isAuthorized = sessionChecker.sessionStatus().first()
    val destination = when (isAuthorized) {
        false -> loginRouter.loginDestination()
        else -> RouteDestination(screen = HomeContainerScreen(null))
    }
    withMainContext {
        router.navigateTo(destination)
    }
    withMainContext {
        if (authStore.configLoader.getBooleanProperty("onesignal.enabled")) {
            OneSignal.Notifications.requestPermission(true)
        }
    }
}
