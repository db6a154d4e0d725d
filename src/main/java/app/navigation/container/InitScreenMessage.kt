/*
 * Formats a message with the given name before a root screen is set.
 */
package app.navigation.container

internal class InitScreenMessage(private val screenName: String) : Function0<String> {
    override fun invoke() = "Initializing sub nav container screen $screenName"
}
