package account.linking

import app.auth.AuthService
import app.auth.EmailService
import app.base.BaseViewModel2
import app.action.EventTracker
import app.browse.LinkingStep
import app.function.ScreenNavigator
import app.holder.LocalItemMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.event.ActorEventChannel
import app.preferences.Preferences
import app.linking.LinkingRepository
import app.result.AccountLinkingError
import app.result.SendLinkUseCase
import app.result.VerifyCodeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged

private const val LINKING_STEP_KEY = "account_linking_step"

internal class AccountLinkingViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    private val linkingRepository: LinkingRepository,
    private val sendLinkUseCase: SendLinkUseCase,
    private val verifyCodeUseCase: VerifyCodeUseCase,
    private val savedState: SavedStateHandle,
    authProvider: LocalItemMapper,
    private val authService: AuthService,
    val emailService: EmailService,
    private val preferences: Preferences
) : BaseViewModel2(eventTracker) {

    /**
     * distinctUntilChanged keeps repeated login values from re-running switchMap. A step already
     * saved under LINKING_STEP_KEY wins. Otherwise logged-in users start at Verify and others at
     * Email.
     */
    internal val linkingStep: LiveData<LinkingStep> = authProvider.toModel()
        .distinctUntilChanged()
        .asLiveData(context = Dispatchers.IO)
        .switchMap { isLoggedIn ->
            savedState.getLiveData(LINKING_STEP_KEY, if (isLoggedIn) LinkingStep.Verify else LinkingStep.Email)
        }

    /**
     * These are updated with postValue, so they can be set from background threads.
     */
    internal val isLoading = MutableLiveData<Boolean>()
    internal val isSubmitting = MutableLiveData<Boolean>()
    internal val isSendingEmail = MutableLiveData<Boolean>()
    internal val errorMessage = MutableLiveData<AccountLinkingError?>()
    internal val navigationEvent = ActorEventChannel<Unit>(0)

    internal suspend fun runLinkingStep(step: LinkingStep) {
        // SavedStateHandle.set pushes the step into linkingStep through setValue, which must run
        // on the main thread. The step also survives process recreation.
        BaseViewModel2.runOnMain { savedState[LINKING_STEP_KEY] = step }
    }
}
