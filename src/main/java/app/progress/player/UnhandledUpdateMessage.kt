/*
 * Error text logged when ProgressObserver catches a failed progress update.
 */
package app.progress.player

internal object UnhandledUpdateMessage : () -> String {
    override fun invoke() = "Unable to handle progress update"
}
