/*
 * Supplies the fixed log text that ReadingPermissionReference logs before its check.
 */
package app.consumption

internal data object CheckingReadingMessage: () -> String {
    override fun invoke() = "Checking concurrent reading permission"
}
