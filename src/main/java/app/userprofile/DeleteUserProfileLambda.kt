/*
 * Deletes the user with the given id through the profile source's API client.
 */
package app.userprofile

class DeleteUserProfileLambda(
    private val profileRepository: ProfileRemoteDataSource,
    private val userId: String
) {

    suspend operator fun invoke() = profileRepository.apiClient.deleteUser(userId)

}
