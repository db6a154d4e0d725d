/*
 * Formats a warning naming a container that maps to no screen.
 */
package app.navigation.container

internal class NoScreenResolvedMessage(private val containerName: String) : Function0<String> {
    override fun invoke() = "No screen resolved for sub nav container: $containerName"
}
