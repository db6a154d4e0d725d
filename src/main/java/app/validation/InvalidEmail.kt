package app.validation

import no.rensavo.presentation.common.validation.ValidationFailure

/** The e-mail address is empty or not an address. */
data object InvalidEmail : ValidationFailure
