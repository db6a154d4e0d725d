/*
 * Requests the user's features from the account source's API client, without passing a user id.
 */
package app.userprofile

class FetchUserFeaturesLambda(
    private val accountRepository: UserRemoteDataSource
) {

    suspend operator fun invoke() = accountRepository.apiClient.getUserFeatures()

}
