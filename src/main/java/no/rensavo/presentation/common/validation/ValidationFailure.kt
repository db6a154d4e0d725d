package no.rensavo.presentation.common.validation

import app.result.ResultError

/** A value the user typed that cannot be used; the screen shows it on the field it belongs to. */
interface ValidationFailure : ResultError
