package app.root

/**
 * Log message indicates that the session is currently being validated.
 */
internal data object ValidatingSessionLog : () -> String {
    /**
     * Constant text, so no string is built when logging is off.
     */
    override fun invoke(): String = "Validating session"
}
