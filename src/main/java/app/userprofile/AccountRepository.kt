/*
 * Wraps ApiService calls in ApiCallSupport so each returns a Result. The tracking lookup unwraps
 * the DTO's tracking field, and the other calls reduce responses to Unit. Account creation runs in
 * order: the user is created first, and an activation code is requested only if that succeeds.
 */
package app.userprofile

import app.api2.ApiService
import app.api2.ApiCallSupport
import error.HttpError
import app.error.ApiErrorDetail
import common.result.Result
import common.result.toUnit
import no.rensavo.data.common.model.dto.EmailDto
import no.rensavo.data.common.model.dto.MsisdnDto
import no.rensavo.data.common.model.dto.UserTrackingIdDto
import no.rensavo.data.common.model.dto.UserTrackingIdResultDto
import okhttp3.ResponseBody

class AccountRepository(
        val dispatcher: ApiCallSupport,
        val apiClient: ApiService) {


    /** GET users/{userId}/tracking: the user's tracking id as the server issued it. */
    suspend fun getUserTrackingId(userId: String): Result<UserTrackingIdDto> =
        dispatcher.api({ dto: UserTrackingIdResultDto, _ -> dto.tracking }) { GetUserTrackingIdLambda(this, userId)() }

    /**
     * Posts the email through addUserCredentials for userId and discards the response body, so
     * callers see only success or the wrapped error.
     */
    suspend fun findUserProfile(email: String, userId: String): Result<Unit> = dispatcher.safeApiCall {
        apiClient.addUserCredentials(userId, EmailDto(email))
    }.toUnit()

    suspend fun createAccount(msisdn: String): Result<Unit> {
        val msisdnDto = MsisdnDto( msisdn )
        val submitResult = dispatcher.safeApiCall {
            apiClient.createUser( msisdn = msisdnDto )
        }
        // A conflict response means the account already exists
        val createResult = when (submitResult) {
            is Result.Success -> submitResult
            is Result.Error -> {
                // Errors that are not HTTP errors pass through unchanged.
                val error = submitResult.error
                Result.Error(when (error){
                   is HttpError -> {
                       val code = error.responseCode
                       // For example, a 409 becomes ApiErrorDetail with code 2, while a 500
                       // HttpError is returned unchanged.
                       if ( code == 409) ApiErrorDetail(2, "Unable to create account. Account already exists", null)
                       else error
                   }
                   else -> error
               })
            }
        }

        // The activation code is sent with the same MsisdnDto only after a successful create, so
        // any create error, including the mapped 409, skips it.
        return when ( createResult ){
            is Result.Success<ResponseBody> ->
                dispatcher.safeApiCall { apiClient.sendActivationCode(msisdnDto) }.toUnit()
            is Result.Error -> createResult.toUnit()
        }
    }


}
