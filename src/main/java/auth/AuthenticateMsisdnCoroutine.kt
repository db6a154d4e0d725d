/*
 * Sends a verification-code login for the given msisdn through the repository's API when invoked.
 */
package auth

class AuthenticateMsisdnCoroutine internal constructor(
    private val repository: BeatAuthRepository,
    private val msisdn: String,
    private val verificationCode: String
) {
    /**
     * Uses the verification_code grant with the client id and secret from the repository's config.
     */
    suspend operator fun invoke () =
        repository.api.authenticateMsisdn(
            "verification_code",
            msisdn,
            verificationCode,
            repository.config.clientId,
            repository.config.clientSecret
        )
}
