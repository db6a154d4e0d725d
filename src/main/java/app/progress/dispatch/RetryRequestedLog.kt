/*
 * Supplies the warning logged when a pending record's session result is Skipped.
 */
package app.progress.dispatch

internal object RetryRequestedLog : Function0<String> {
    override operator fun invoke(): String = "Requested dispatching retry"
}
