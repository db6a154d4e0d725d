package account.linking

import app.auth.EmailService
import app.base.BaseViewModel2
import app.action.EventTracker
import app.error.ApiError
import app.error.ApiErrorDetail
import app.error2.DataSourceError
import error.HttpError
import no.rensavo.presentation.common.model.AccountLinkingStep as LinkingStep
import no.rensavo.presentation.common.validation.CodeFailure
import no.rensavo.presentation.common.validation.PhoneFailure
import app.function.ScreenNavigator
import app.holder.LocalItemMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.event.ActorEventChannel
import app.userprofile.AccountRepository as LinkingRepository
import no.rensavo.presentation.common.validation.ValidationFailure as AccountLinkingError
import app.result.VerifyCodeUseCase
import androidx.lifecycle.viewModelScope
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged

private const val LINKING_STEP_KEY = "account_linking_step"

internal class AccountLinkingViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    private val linkingRepository: LinkingRepository,
    private val verifyCodeUseCase: VerifyCodeUseCase,
    val savedState: SavedStateHandle,
    authProvider: LocalItemMapper,
    val emailService: EmailService,
) : BaseViewModel2(eventTracker) {

    /**
     * distinctUntilChanged keeps repeated login values from re-running switchMap. A step already
     * saved under LINKING_STEP_KEY wins. Otherwise logged-in users start at the phone step and
     * others at the e-mail step.
     */
    internal val linkingStep: LiveData<LinkingStep> = authProvider.toModel()
        .distinctUntilChanged()
        .asLiveData(context = Dispatchers.IO)
        .switchMap { isLoggedIn ->
            savedState.getLiveData<LinkingStep>(LINKING_STEP_KEY, if (isLoggedIn) LinkingStep.PhoneStep else LinkingStep.EmailStep)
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

    /** The errors the screen shows as a message (its errorEvent). */
    internal val viewErrors get() = errorEvent

    /**
     * Registers the number (POST users) and has a code sent to it (POST codes), then asks for the
     * code. An account that already has the number and an e-mail raises navigationEvent (the
     * "already registered" dialog).
     */
    internal fun submitPhone(phone: String) {
        viewModelScope.launch {
            if (phone.isBlank()) {
                errorMessage.postValue(PhoneFailure.InvalidPhone)
                return@launch
            }
            isLoading.postValue(true)
            try {
                when (val result = linkingRepository.createAccount(phone)) {
                    is Result.Success -> runLinkingStep(LinkingStep.CodeStep(phone))
                    is Result.Error -> when {
                        (result.error as? ApiErrorDetail)?.code == ALREADY_REGISTERED -> navigationEvent.postValue(Unit)
                        result.error.isBadRequest() -> errorMessage.postValue(PhoneFailure.InvalidPhone)
                        else -> handleError(result.error)
                    }
                }
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    /** Logs in with the code sent to the number of the code step, then asks for the e-mail. */
    internal fun submitVerificationCode(code: String) {
        val step = linkingStep.value as? LinkingStep.CodeStep ?: return
        viewModelScope.launch {
            if (code.isBlank()) {
                errorMessage.postValue(CodeFailure.InvalidCode)
                return@launch
            }
            isSubmitting.postValue(true)
            try {
                when (val result = verifyCodeUseCase(step.subject, code)) {
                    is Result.Success -> runLinkingStep(LinkingStep.EmailStep)
                    is Result.Error ->
                        if (result.error.isBadRequest()) errorMessage.postValue(CodeFailure.InvalidCode)
                        else handleError(result.error)
                }
            } finally {
                isSubmitting.postValue(false)
            }
        }
    }

    /** Drops the number being linked: the next linking starts again at the phone step. */
    internal fun removeCurrentProvider() {
        savedState.remove<LinkingStep>(LINKING_STEP_KEY)
    }

    private fun DataSourceError.isBadRequest() =
        (this as? ApiError)?.responseCode == 400 || (this as? HttpError)?.responseCode == 400

    private companion object {
        /** AccountRepository.createAccount's code for a number whose account is already registered (409). */
        const val ALREADY_REGISTERED = 2
    }
}
