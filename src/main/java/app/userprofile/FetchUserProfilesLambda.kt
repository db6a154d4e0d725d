/*
 * Fetches a user's profiles through the API client, together with the address resolved for the
 * avatar release kind.
 */
package app.userprofile

import app.release.ReleaseKind

class FetchUserProfilesLambda(
    private val profileRepository: ProfileRemoteDataSource,
    private val userId: String
) {

    suspend operator fun invoke() = profileRepository.apiClient.getUserProfiles(
        true,
        userId,
        profileRepository.urlResolver.resolve(ReleaseKind.AVATAR)
    )

}
