package app.result

import app.auth5.AuthRepository
import app.catalog.AuthResult
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Logs in with the code sent to a phone number (grant type verification_code); the account the
 * number belongs to becomes the session's user, as after any other login.
 */
class VerifyCodeUseCase(private val authRepository: AuthRepository) {
    suspend operator fun invoke(msisdn: String, code: String): Result<AuthResult> = withContext(Dispatchers.IO) {
        authRepository.resolveAuthModule(false) { it.authenticateWithMsisdn(msisdn, code) }
    }
}
