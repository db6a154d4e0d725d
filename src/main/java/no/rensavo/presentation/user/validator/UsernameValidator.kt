package no.rensavo.presentation.user.validator

import app.result.Result
import app.result.ResultError

/** A profile name must not be blank (after trimming). */
object UsernameValidator {

    sealed interface UsernameValidationFailure : ResultError {
        /** Nothing but white space was entered. */
        data object Blank : UsernameValidationFailure

        /** No name at all. */
        data object Missing : UsernameValidationFailure
    }

    fun validate(name: String): Result<out ResultError> =
        if (name.isBlank()) Result.Failure(UsernameValidationFailure.Blank) else Result.Success
}
