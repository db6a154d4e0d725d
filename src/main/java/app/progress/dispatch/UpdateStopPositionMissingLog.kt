/*
 * Supplies a failure message for a progress update that has no stop position.
 */
package app.progress.dispatch

internal object UpdateStopPositionMissingLog : Function0<String> {
    override operator fun invoke(): String = "Progress update failed: stopPosition is null"
}
