/*
 * Supplies the error message logged when a dispatch run throws something other than cancellation.
 */
package app.progress.dispatch

internal object PendingDispatchErrorLog : Function0<String> {
    override operator fun invoke(): String = "Error while dispatching pending progress records"
}
