/*
 * Supplies the fixed log text that loadNotificationCover logs when a cover load fails.
 */
package app.playback

internal object CoverLoadFailureLogMessage : Function0<Any?> {
  override fun invoke(): Any? = "Failed to load cover image for notification"
}
