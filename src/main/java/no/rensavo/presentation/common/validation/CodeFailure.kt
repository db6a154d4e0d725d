package no.rensavo.presentation.common.validation

/** The verification code is empty or does not match the one sent. */
sealed class CodeFailure : ValidationFailure {
    data object InvalidCode : CodeFailure()
}
