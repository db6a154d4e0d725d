/*
 * Patches a user's first and last name through the API client, sending the address resolved for
 * the avatar release kind with the request.
 */
package app.userprofile

import app.release.ReleaseKind
import no.rensavo.data.common.model.dto.UserProfilePatchDto

class UpdateUserProfileLambda(
    private val profileRepository: ProfileRemoteDataSource,
    private val userId: String,
    private val firstName: String?,
    private val lastName: String?
) {

    suspend operator fun invoke() = profileRepository.apiClient.updateUser(
        userId,
        UserProfilePatchDto(firstName, lastName),
        profileRepository.urlResolver.resolve(ReleaseKind.AVATAR)
    )

}
