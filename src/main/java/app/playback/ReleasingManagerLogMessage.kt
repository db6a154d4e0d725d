/*
 * Supplies the fixed log text for releasing the notification manager.
 */
package app.playback

internal object ReleasingManagerLogMessage : Function0<Any?> {
  override fun invoke(): Any? = "Releasing manager"
}
