package app.validation

import no.rensavo.presentation.common.validation.ValidationFailure

/** Another account already uses the e-mail address (the server answers 409). */
data object EmailTaken : ValidationFailure
