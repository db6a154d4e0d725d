/*
 * Adds an email credential to the user by wrapping the address in an EmailDto and sending it with
 * the user id.
 */
package app.userprofile

import no.rensavo.data.common.model.dto.EmailDto

class SubmitEmailLambda(
    private val repository: UserRemoteDataSource,
    private val userId: String,
    private val email: String
) {

    suspend operator fun invoke() = repository.apiClient.addUserCredentials(
        userId,
        EmailDto(email)
    )

}
