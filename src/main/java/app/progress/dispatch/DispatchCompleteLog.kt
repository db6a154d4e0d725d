/*
 * Supplies the info message logged when every pending record was dispatched.
 */
package app.progress.dispatch

internal object DispatchCompleteLog : Function0<String> {
    override operator fun invoke(): String = "Progress dispatching complete"
}
