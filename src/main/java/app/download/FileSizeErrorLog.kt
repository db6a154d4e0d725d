/*
 * Returns a fixed log message for failing to get the size of downloaded release files.
 */
package app.download

internal object FileSizeErrorLog : (() -> String) {
    override fun invoke(): String = "Unable to get downloaded release files size"
}
