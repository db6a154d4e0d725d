/*
 * Builds a new ordered list of view locators on each invocation. The Compose locator is added
 * first, only when both named classes can be found, so it is consulted before the plain View
 * locator. ClickedViewLocator is always appended last. A single shared factory is kept in the
 * companion.
 */
package app.viewtarget

import app.fragment.autoclear.ServiceBundleHelper
import app.logging.Logger

internal class LocatorsFactory: (Logger) -> List<ViewLocator> {
    override fun invoke(logger: Logger): List<ViewLocator> {
        val locators = mutableListOf<ViewLocator>()
        // The Compose locator is only added when Compose and the locator class are both available
        if (
            ServiceBundleHelper.isClassAvailable(
                "androidx.compose.ui.node.Owner",
                null
            ) &&
            ServiceBundleHelper.isClassAvailable(
                "com.amplitude.android.internal.locators.ComposeViewTargetLocator",
                null
            )
        ) {
            locators.add(
                ComposeViewTargetLocator(logger)
            )
        }
        locators.add(
            ClickedViewLocator()
        )
        return locators
    }

    companion object {
        val instance: LocatorsFactory = LocatorsFactory()
    }
}
