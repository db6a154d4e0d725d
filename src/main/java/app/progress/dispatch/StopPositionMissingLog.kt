/*
 * Supplies a failure message for a local progress save that has no stop position.
 */
package app.progress.dispatch

internal object StopPositionMissingLog : Function0<String> {
    override operator fun invoke(): String = "Local progress save failed: stopPosition is null"
}
