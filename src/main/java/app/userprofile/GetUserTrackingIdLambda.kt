/*
 * Asks the API client for tracking data of the user with this id.
 */
package app.userprofile

class GetUserTrackingIdLambda(
    private val repository: UserRemoteDataSource,
    private val userId: String
) {

    suspend operator fun invoke() = repository.apiClient.getUserTracking(userId)

}
