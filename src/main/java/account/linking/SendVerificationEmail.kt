package account.linking

import android.util.Patterns
import app.browse.LinkingStep
import app.linking.EmptyEmailError
import app.linking.InvalidEmailError
import app.result.Result

internal suspend fun AccountLinkingViewModel.sendVerificationEmail(email: String) {
    try {
        // Reset in finally, so the flag clears even when send throws or the coroutine is
        // cancelled.
        isSendingEmail.postValue(true)

        // Check the address before asking the service to send the mail
        val validation = when {
            // Blank is checked first, so empty input reports EmptyEmailError rather than
            // InvalidEmailError.
            email.isBlank() -> Result.Failure(EmptyEmailError)
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> Result.Failure(InvalidEmailError)
            else -> Result.Success
        }

        when (validation) {
            is Result.Success -> {
                when (val response = emailService.send(email)) {
                    is common.result.Result.Success -> runLinkingStep(LinkingStep.Sent(email))
                    is common.result.Result.Error -> handleError(response.error)
                }
            }
            is Result.Failure -> {
                errorMessage.postValue(validation.failure)
            }
        }
    } finally {
        isSendingEmail.postValue(false)
    }
}
