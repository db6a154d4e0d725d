/*
 * Builds, only when logged, a two-line message saying playback is at the release's end, with the
 * position and totalDuration.
 */
package app.playback

import app.catalog.ReleasePlaybackItem

internal class ReleasePositionEndLogMessage(val position: Long, val track: ReleasePlaybackItem) :
    Function0<Any?> {
  override fun invoke(): Any? {
    val duration: Int = track.totalDuration
    // trimIndent drops the blank edge lines and the shared indent, so position 3600 with duration
    // 3600 yields "Absolute position: 3600/3600".
    return ("\n                            Current position is at the end of release. Initiating reset." +
        "\n                            Absolute position: $position/$duration\n                            ").trimIndent()
  }
}
