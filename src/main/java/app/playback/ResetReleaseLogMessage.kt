/*
 * Builds a lazy log message for restarting a release from the beginning, with the position taken
 * from a shared IntRef.
 */
package app.playback

import kotlin.jvm.internal.Ref

internal class ResetReleaseLogMessage(
    val itemId: String,
    val positionRef: Ref.IntRef,
    val duration: Int
) : Function0<Any?> {
  override fun invoke(): Any? {
    // The position is read at invoke time, so the log shows the ref's value when the message is
    // logged, not when it was constructed.
    val position: Int = positionRef.element
    return ("\n                Resetting release playback from the beginning $itemId: " +
        "\n                Absolute position: $position/$duration \n                ").trimIndent()
  }
}
