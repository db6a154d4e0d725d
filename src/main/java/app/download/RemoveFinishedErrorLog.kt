/*
 * Returns a fixed log message for failing to remove downloads of finished releases.
 */
package app.download

internal class RemoveFinishedErrorLog : (() -> String) {
    override fun invoke(): String = "Can't remove finished releases downloads"
}
