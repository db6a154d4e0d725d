package auth.signing

import app.api.ErrorMapper
import com.squareup.moshi.Moshi
import error.ConflictError
import error.ForbiddenError
import error.HttpError
import error.NotFoundError
import error.UnauthorisedError
import no.rensavo.sdk.android.apiclient.data.model.dto.CommonErrorDto
import retrofit2.Response

class ErrorBodyParser(
    private val moshi: Moshi
) : ErrorMapper {

    /**
     * Returns null whenever the error body cannot be read as CommonErrorDto, so the caller falls
     * back to a plain HttpError.
     */
    override fun map(response: Response<*>?, error: Throwable?): HttpError? {
        if (response == null) return null
        // Only a response carrying an error body can be mapped
        val errorBody = response.errorBody() ?: return null
        // Any parsing or I/O failure while reading the body is turned into null instead of being
        // thrown.
        return runCatching {
            val responseObject = moshi.adapter(CommonErrorDto::class.java)
                .fromJson(errorBody.source())
            // If we got unparseable error entity in a response body, @responseObject will be null,
            // which will result in null error
            responseObject?.let {
                val code = response.raw().code
                // Known status codes map to typed errors. Any other code keeps a generic HttpError
                // with the server's error fields.
                when (code) {
                    401 -> UnauthorisedError(code, it.error, it.errorDescription)
                    403 -> ForbiddenError(code, it.error, it.errorDescription)
                    404 -> NotFoundError(code, it.error, it.errorDescription)
                    409 -> ConflictError(code, it.error, it.errorDescription)
                    else -> HttpError(code, it.error, it.errorDescription)
                }
            }
        }.getOrNull() // Inconclusive mapping as JSON in this case
    }

}
