/*
 * Supplies the fixed log text for pausing through the playback toggle.
 */
package app.playback

internal object TogglePauseLogMessage : Function0<Any?> {
  override fun invoke(): Any? = "Toggling playback (pause)"
}
