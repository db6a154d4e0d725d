/*
 * Supplies, as a function, the log message for a resume toggle.
 */
package app.playback

internal object ResumeToggleLog : () -> String {
    override fun invoke(): String = "Toggling playback (resume)"
}
