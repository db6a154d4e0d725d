package app.api

import error.HttpError
import retrofit2.Response

/** Turns an error answer (or a failure) into a typed error, or null when it can't tell. */
fun interface ErrorMapper {
    fun map(response: Response<*>?, error: Throwable?): HttpError?
}
