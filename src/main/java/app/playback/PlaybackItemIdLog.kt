/*
 * Supplies the wrapped error's message when invoked, or null if that error carries no message.
 */
package app.playback

import common.result.Result

class PlaybackItemIdLog(
    private val event: Result.Error
) : () -> String? {
    override fun invoke() = event.error.message
}
