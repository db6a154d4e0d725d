/*
 * Returns a fixed log message announcing removal of finished downloaded releases.
 */
package app.download

internal object RemoveFinishedLog : (() -> String) {
    override fun invoke(): String = "Removing finished downloaded releases"
}
