/*
 * Wraps a fixed log text in a plain function type returning it on every call.
 */
package app.download

object CancelAllDownloadsLog : () -> Any {
    override fun invoke(): Any {
        return "Canceling all downloads"
    }
}
