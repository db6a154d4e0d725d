/*
 * Asks the API client to send an activation code for the given msisdn payload.
 */
package app.userprofile

import no.rensavo.data.common.model.dto.MsisdnDto

class SubmitMsisdnInnerLambda(
    private val accountRepository: UserRemoteDataSource,
    private val msisdn: MsisdnDto
) {

    suspend operator fun invoke() = accountRepository.apiClient.sendActivationCode(msisdn)

}
