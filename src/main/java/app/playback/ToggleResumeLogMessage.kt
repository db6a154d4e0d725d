/*
 * Supplies the fixed log text for resuming through the playback toggle.
 */
package app.playback

internal object ToggleResumeLogMessage : Function0<Any?> {
  override fun invoke(): Any? = "Toggling playback (resume)"
}
