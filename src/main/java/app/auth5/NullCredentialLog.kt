package app.auth5

/** Logs that authentication with an access token failed because the credential is null. */
class NullCredentialLog : Function0<String> {
    /**
     * Holds no state, so every instance yields the same fixed text.
     */
    override fun invoke() = "Unable authenticate with access token. Credential is null"
}
