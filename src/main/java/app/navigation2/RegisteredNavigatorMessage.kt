/*
 * Returns a fixed log message from invoke(), as a Function0 value.
 */
package app.navigation2

object RegisteredNavigatorMessage : Function0<Any?> {
    override fun invoke(): Any {
        return "Registered navigator"
    }
}
