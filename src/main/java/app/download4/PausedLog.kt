/*
 * Supplies a fixed log message reporting that an active download was paused.
 */
package app.download4

internal object PausedLog : (() -> Any) {
    override fun invoke() = "Active download paused"
}
