/*
 * Creates a user from the given msisdn payload through the API client; no user id is passed.
 */
package app.userprofile

import no.rensavo.data.common.model.dto.MsisdnDto

class SubmitMsisdnLambda(
    private val accountRepository: UserRemoteDataSource,
    private val msisdn: MsisdnDto
) {

    suspend operator fun invoke() = accountRepository.apiClient.createUser(msisdn)

}
