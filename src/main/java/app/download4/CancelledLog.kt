/*
 * Supplies a fixed log message reporting that an active download was cancelled.
 */
package app.download4

internal object CancelledLog : (() -> Any) {
    override fun invoke() = "Active download cancelled"
}
