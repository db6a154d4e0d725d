package app.playback

/**
 * Fixed log message, usable wherever a () -> String supplier fits.
 */
internal object SubmitLastPlayedLog : () -> String {
    override fun invoke(): String = "Submitting last played release"
}
