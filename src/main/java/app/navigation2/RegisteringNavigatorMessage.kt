/*
 * Builds a log message from the container's activeParkName when invoked; a null name prints as
 * "null".
 */
package app.navigation2

class RegisteringNavigatorMessage(val container: NavigatorContainer) : Function0<Any?> {
    override fun invoke(): Any {
        return "Registering navigator for container: " + container.activeParkName
    }
}
