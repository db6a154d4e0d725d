/*
 * Supplies, as a function, the log message for resetting preview playback.
 */
package app.playback

internal object ResetPreviewLog : () -> String {
    override fun invoke(): String = "Resetting preview playback"
}
