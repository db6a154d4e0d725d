/*
 * Supplies the fixed log text for a missing active playing item.
 */
package app.playback

internal class NoActivePlayingItemLogMessage : Function0<Any?> {
  override fun invoke(): Any? = "No active playing item of specified type available"
}
