/*
 * Log message for a notification the user dismissed, built only when logged.
 */
package app.playback

internal object DismissNotificationLog : () -> String {
    override fun invoke() = "Dismissing notification by user"
}
