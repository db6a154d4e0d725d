package app.auth

import app.navigation2.SessionNavigationHolder
import app.userprofile.AccountRepository
import common.result.Result
import kotlinx.coroutines.flow.first

/** Links an e-mail address to the signed-in user (POST users/{userId}/credentials). */
class EmailService(
    private val accountRepository: AccountRepository,
    private val sessions: SessionNavigationHolder,
) {
    suspend fun send(email: String): Result<Unit> =
        accountRepository.findUserProfile(email, sessions.createNavigationState().first().orEmpty())
}
