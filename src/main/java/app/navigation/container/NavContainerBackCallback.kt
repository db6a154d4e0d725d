/*
 * Handles system back for one container by logging and asking the container's router to close its
 * sub navigation; NavContainerFragment enables it only while visible.
 */
package app.navigation.container

import androidx.activity.OnBackPressedCallback
import app.dispatch.LogHelper

class NavContainerBackCallback(private val container: NavContainerFragment, enabled: Boolean)
    : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        LogHelper.debug(this, BackActionLogMessage(container))
        container.viewModel.router.closeSubNav()
    }

    private class BackActionLogMessage(private val container: NavContainerFragment) : Function0<String> {
        override fun invoke() = "Dispatching back action in container: ${container.containerName}"
    }
}
