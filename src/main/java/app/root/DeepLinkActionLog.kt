/*
 * Builds, when invoked, a log message naming the given destination.
 */
package app.root

import app.navigation.Destination

class DeepLinkActionLog(private val action: Destination) : () -> String {
    override fun invoke() = "Deep link action triggered: " + action
}
