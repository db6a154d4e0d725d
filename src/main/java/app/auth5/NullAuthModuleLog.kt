package app.auth5

/**
 * Logs that authentication with an access token failed because the authentication module is null.
 */
object NullAuthModuleLog : Function0<String> {
    /**
     * Carries no per-call state, so one shared object serves every caller.
     */
    override fun invoke() =
        "Unable authenticate with access token. Authentication module is null"
}
