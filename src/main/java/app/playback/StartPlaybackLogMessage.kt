/*
 * Lazy log text for starting an item; the position is read from the IntRef only when the message
 * is logged.
 */
package app.playback

import kotlin.jvm.internal.Ref

internal class StartPlaybackLogMessage(val itemId: String, val positionRef: Ref.IntRef) :
    Function0<Any?> {
  override fun invoke(): Any? {
    return "Starting playback $itemId with position ${positionRef.element}"
  }
}
