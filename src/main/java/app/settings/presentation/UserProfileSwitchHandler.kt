/*
 * Switches the active user profile on a background scope and lets concurrent callers share one
 * running switch. loadingState reports whether a switch is in progress. switchUserProfile checks
 * the current user id before asking the use case to switch.
 */
package app.settings.presentation

import app.auth3.OAuthCredential
import app.user.profile.ProfileRepositoryHolder
import app.user.profile.SwitchUserProfileUseCase
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlin.coroutines.CoroutineContext

class UserProfileSwitchHandler(
    private val repository: ProfileRepositoryHolder,
    private val profileRepository: SwitchUserProfileUseCase
) : CoroutineScope {
    /**
     * SupervisorJob keeps the scope usable after one switch fails.
     */
    private val scopeContext = SupervisorJob() + Dispatchers.IO
    override val coroutineContext: CoroutineContext
        get() = scopeContext
    private var switchJob: Deferred<Result<OAuthCredential>?>? = null
    val loadingState = MutableStateFlow(false)

    // Reuses the running switch while it is still active.
    fun switchUserProfileAsync(targetUserId: String): Deferred<Result<OAuthCredential>?> {
        // True for a null, finished or cancelled job, so each of these starts a new switch.
        if (switchJob?.isActive != true) {
            switchJob = async {
                switchUserProfile(targetUserId)
            }
        }
        return switchJob!!
    }

    // Returns null when the target user is already the current one.
    private suspend fun switchUserProfile(targetUserId: String): Result<OAuthCredential>? {
        loadingState.value = true
        // Takes only the first emitted id. For example, target "a" with current "a" skips
        // switchUser and yields null.
        val currentUserId = repository.getUserIdFlow().first()
        val result: Result<OAuthCredential>? = if(currentUserId == targetUserId) {
            null
        } else {
            profileRepository.switchUser(targetUserId)
        }
        loadingState.value = false
        return result
    }
}
