package app.auth5

/** Logs that the client is attempting to authenticate using an access token. */
class AccessTokenAttemptLog(private val attemptRefresh: Boolean) : Function0<String> {
    /**
     * attemptRefresh is captured at construction. The text is rebuilt on each invoke.
     */
    override fun invoke() = "Authenticating with access token: attemptRefresh = $attemptRefresh"
}
