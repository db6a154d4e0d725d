package app.download

import common.result.Result

/**
 * Log message supplier for a failed removal of a user's downloads; the text is the error's message.
 */
internal class ActiveDownloadIdProvider(private val error: Result.Error) : (() -> String) {
    override fun invoke(): String = error.error.message ?: "Unable to remove user downloads"
}
