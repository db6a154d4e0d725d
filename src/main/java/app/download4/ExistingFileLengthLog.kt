/*
 * Formats the length of a destination file that already exists.
 */
package app.download4

internal class ExistingFileLengthLog(private val length: Long) : (() -> Any) {
    override fun invoke() = "Destination file already exists with length $length"
}
