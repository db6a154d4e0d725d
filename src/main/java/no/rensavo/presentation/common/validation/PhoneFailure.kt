package no.rensavo.presentation.common.validation

/** The phone number is empty or the server refused it. */
sealed class PhoneFailure : ValidationFailure {
    data object InvalidPhone : PhoneFailure()
}
