/*
 * Fetches avatars for the given profile name from the owner's profile repository and returns them.
 */
package app.user.profile

class StoreProfileNameStep(
    private val owner: SwitchUserProfileUseCase,
    private val profileName: String
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        return owner.profileRepository.fetchAvatars(profileName)
    }
}
