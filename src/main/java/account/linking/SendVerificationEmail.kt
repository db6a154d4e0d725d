/*
 * Checks an e-mail address and, if it passes, asks emailService to send a verification mail, then
 * moves the linking flow to its completed step. Check failures and a 409 from the service become
 * errorMessage values, and other service errors go to handleError.
 */
package account.linking

import android.util.Patterns
import error.HttpError
import app.validation.EmailTaken
import app.validation.InvalidEmail as EmptyEmailError
import app.validation.InvalidEmail as InvalidEmailError
import no.rensavo.presentation.common.model.AccountLinkingStep as LinkingStep
import app.result.Result
import no.rensavo.presentation.common.validation.ValidationFailure as AccountLinkingError

internal suspend fun AccountLinkingViewModel.sendVerificationEmail(email: String) {
    try {
        isSendingEmail.postValue(true)

        // Check the address before asking the service to send the mail
        val validation = when {
            email.isBlank() -> Result.Failure(EmptyEmailError)
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> Result.Failure(InvalidEmailError)
            else -> Result.Success
        }

        // Only an address that passes the check reaches emailService; a failed check posts its
        // failure and makes no call to the service.
        when (validation) {
            is Result.Success -> {
                when (val response = emailService.send(email)) {
                    is common.result.Result.Success<*> -> runLinkingStep(LinkingStep.Completed(email))
                    // A 409: another account has this address.
                    is common.result.Result.Error ->
                        if ((response.error as? HttpError)?.responseCode == 409) errorMessage.postValue(EmailTaken)
                        else handleError(response.error)
                }
            }
            is Result.Failure -> {
                errorMessage.postValue(validation.failure as AccountLinkingError)
            }
        }
    } finally {
        // This runs in finally, so the sending flag is cleared even when send throws or the
        // coroutine is cancelled.
        isSendingEmail.postValue(false)
    }
}
