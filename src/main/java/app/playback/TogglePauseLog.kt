/*
 * Supplies a constant message announcing that playback is being toggled to pause.
 */
package app.playback

data object TogglePauseLog : () -> String {
    override fun invoke() = "Toggling playback (pause)"
}
