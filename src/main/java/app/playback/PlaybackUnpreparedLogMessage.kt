/*
 * Supplies the fixed log text for playback in an unprepared state.
 */
package app.playback

internal object PlaybackUnpreparedLogMessage : Function0<Any?> {
  override fun invoke(): Any? = "Playback is in unprepared state"
}
