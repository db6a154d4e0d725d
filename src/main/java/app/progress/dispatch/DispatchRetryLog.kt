/*
 * Supplies the info message logged when a dispatch run stops early and asks for a retry.
 */
package app.progress.dispatch

internal object DispatchRetryLog : Function0<String> {
    override operator fun invoke(): String = "Unable to complete progress dispatch, requesting retry"
}
