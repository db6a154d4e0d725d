/*
 * Supplies a fixed log message reporting that the destination file is missing.
 */
package app.download4

internal object NoDestinationFileLog : (() -> Any) {
    override fun invoke() = "Destination file is not exists yet"
}
