/*
 * Supplies the fixed log text for skipping a notification when no playback item exists.
 */
package app.playback

internal object NoPlaybackItemLogMessage : Function0<Any?> {
  override fun invoke(): Any? = "No playback item available, skipping notification posting"
}
