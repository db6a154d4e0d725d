/*
 * Supplies a fixed log message announcing that an existing file is deleted first.
 */
package app.download4

internal object RemovingExistingFileLog : (() -> Any) {
    override fun invoke() = "Removing existing file before fresh download"
}
