/*
 * Supplies the fixed log text for the block ReadingPermissionReference passes to its check.
 */
package app.consumption

internal data object ConcurrentReadingNotAllowedMessage : () -> String {
    override fun invoke() = "Concurrent reading not allowed"
}
