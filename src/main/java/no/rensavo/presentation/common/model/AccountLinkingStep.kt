package no.rensavo.presentation.common.model

import java.io.Serializable

/**
 * Where account linking stands: the phone number to enter, the code sent to it ([CodeStep.subject]
 * is the number), the e-mail to link, and done ([Completed.subject] is the linked e-mail). Kept in
 * the view model's saved state, so it survives process recreation.
 */
sealed class AccountLinkingStep : Serializable {
    data object PhoneStep : AccountLinkingStep()

    data class CodeStep(val subject: String) : AccountLinkingStep()

    data object EmailStep : AccountLinkingStep()

    data class Completed(val subject: String) : AccountLinkingStep()
}
