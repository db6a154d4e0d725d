/*
 * Returns the message of the wrapped error's underlying error, which may be null.
 */
package app.playback

import common.result.Result

internal class ReleaseIdLookup(
    private val error: Result.Error,
) : () -> Any? {
    override fun invoke(): Any? {
        return error.error.message
    }
}
