/*
 * Returns a fixed message saying that playback from a position is not supported for release
 * previews.
 */
package app.playback

internal class SeekUnsupportedMessage : () -> String {
    override fun invoke(): String = "Playback from position is not supported for release preview"
}
