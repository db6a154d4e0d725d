/*
 * Returns a fixed log message for failing to get the size of finished downloaded releases.
 */
package app.download

internal object FinishedSizeErrorLog : (() -> String) {
    override fun invoke(): String = "Error getting size of finished downloaded releases"
}
