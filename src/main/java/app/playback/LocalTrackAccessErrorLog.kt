/*
 * Supplies a fixed log message for failing to reach local track files.
 */
package app.playback

class LocalTrackAccessErrorLog : () -> String {
    override fun invoke() = "Unable to access local track file(s)"
}
