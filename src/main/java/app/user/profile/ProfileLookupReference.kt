package app.user.profile

/**
 * Suspending wrapper around [ProfileLookupService.lookup].
 */
class ProfileLookupReference(
    private val service: ProfileLookupService,
) {
    /**
     * Invokes [ProfileLookupService.lookup] with the given [profileId].
     */
    suspend operator fun invoke(profileId: String) = service.lookup(profileId)
}
