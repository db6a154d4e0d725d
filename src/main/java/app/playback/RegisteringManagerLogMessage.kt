/*
 * Supplies the fixed log text for registering the notification manager.
 */
package app.playback

internal object RegisteringManagerLogMessage : Function0<Any?> {
  override fun invoke(): Any? = "Registering manager"
}
