/*
 * Loads user tracking ids for the given profile id from the owner's settings repository.
 */
package app.user.profile

class StoreProfileIdStep(
    private val owner: SwitchUserProfileUseCase,
    private val profileId: String
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        return owner.profileSettingsRepository.loadUserTrackingIds(profileId)
    }
}
