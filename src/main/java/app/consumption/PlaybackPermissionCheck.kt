/*
 * Holds the fixed log texts for the playback check: one when playback is refused, one when the
 * wait for inactive playback times out, and one when it fails otherwise.
 */
package app.consumption

internal data object PlaybackNotAllowedMessage : () -> String {
    override fun invoke() = "Concurrent playback not allowed"
}

internal object PlaybackWaitErrorHandler {
    data object PlaybackTimeoutMessage : () -> String {
        override fun invoke() = "Timeout waiting for playback to become inactive"
    }

    data object PlaybackWaitErrorMessage : () -> String {
        override fun invoke() = "Error waiting for playback to become inactive"
    }
}
