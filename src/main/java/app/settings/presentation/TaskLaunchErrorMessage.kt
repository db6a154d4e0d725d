package app.settings.presentation

// Log message for a failed launch of the report e-mail
object TaskLaunchErrorMessage : () -> String {
    /**
     * Message logged when opening the report e-mail screen throws.
     */
    override fun invoke(): String = "Task launch error"
}
