/*
 * Creates a login context through the repository's API with a fixed first argument and the
 * configured client credentials.
 */
package auth

class PartnerContextCoroutine internal constructor(
    private val repository: BeatAuthRepository
) {
    suspend operator fun invoke( ) =
        repository.api.createLoginContext(
            "fluister",
            repository.config.clientId,
            repository.config.clientSecret
        )
}
