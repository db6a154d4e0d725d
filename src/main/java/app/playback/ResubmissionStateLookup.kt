/*
 * Returns the message of the wrapped error result's error, which may be null.
 */
package app.playback

import common.result.Result

class ResubmissionStateLookup(
    private val state: Result.Error
) : () -> Any? {
    override fun invoke(): Any? = state.error.message
}
