package profile.manage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.action.UserAction
import app.function.ScreenNavigator
import app.livedata.anyOf
import app.mapping.ProfilesMergeFunction
import app.base.BaseViewModel2
import app.presentation.mapping.ViewDataMappers
import app.profile.ui.ProfilesViewData
import app.screen.HomeContainerScreen
import app.screen.RouteDestination
import app.screen.UserFeaturesRepository
import app.settings.SystemPreferenceRepository
import app.settings.presentation.UserProfileSwitchHandler
import app.user.profile.ProfileAddAllowedFlow
import app.user.profile.ProfileObserverFactory
import app.user.profile.ProfilePreferenceRepository
import app.user.profile.ProfileRepositoryHolder
import app.user.profile.ProfileSelectorDismissal
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class ManageProfilesViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val userProfileSwitchHandler: UserProfileSwitchHandler,
    profileObserverFactory: ProfileObserverFactory,
    profilePreferenceRepository: ProfilePreferenceRepository,
    private val preferences: SystemPreferenceRepository,
    private val profileSelectorDismissal: ProfileSelectorDismissal,
    profileRepositoryHolder: ProfileRepositoryHolder,
    private val userFeaturesRepository: UserFeaturesRepository,
    savedState: SavedStateHandle
) : BaseViewModel2(eventTracker) {

    /**
     * Read from the saved state under "entry_point", so it survives process recreation.
     * SwitchUserProfileJob uses it to choose where to go after a switch.
     */
    val entryPoint: EntryPoint = savedValue(savedState, "entry_point")

    val userProfilesState: LiveData<ProfilesViewData> = run {
        val profiles = profileObserverFactory.observe()
        val currentIndexFlow = profilePreferenceRepository.preferences.getCurrentIndexFlow().asSharedFlow()
        val currentUserIdFlow = profileRepositoryHolder.userRemoteDataSource.getUserIdFlow()
            .flatMapLatest { userId -> profileRepositoryHolder.localStore.userLocalDataSource.loadProfiles(userId) }
            .distinctUntilChanged()
        val canAddProfileFlow = ProfileAddAllowedFlow(currentUserIdFlow, profileRepositoryHolder)
            .distinctUntilChanged()

        // combine emits nothing until all three flows have emitted at least once. After that, any
        // one of them changing rebuilds the view data. The later distinctUntilChanged stops an
        // identical result from reaching observers.
        combine(profiles, currentIndexFlow, canAddProfileFlow) { profileList, currentIndex, canAdd ->
            val mapped = ProfilesMergeFunction(ViewDataMappers.profileMapper)(profileList, currentIndex)
            ProfilesViewData(mapped, canAdd)
        }.distinctUntilChanged().asLiveData(Dispatchers.IO)
    }

    private val switchingProfile = MutableLiveData(false)
    private val dismissingSelector = MutableLiveData(false)
    private val fetchingFeatures = MutableLiveData(false)

    /**
     * True while at least one of the switch, dismissal or feature fetch is in progress.
     */
    val busy: LiveData<Boolean> = anyOf(switchingProfile, dismissingSelector, fetchingFeatures)

    private var job: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO, block = FetchProfilesCoroutine(this))

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used because this runs on an IO thread, not the main thread.
                fetchingFeatures.postValue(true)
                val result = userFeaturesRepository.fetchFeatures()
                if (result is Result.Error) {
                    handleError(result.error)
                }
            } finally {
                // In finally so the busy flag clears even when the fetch throws or the scope is
                // cancelled.
                fetchingFeatures.postValue(false)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest mirrors the handler's loading state into switchingProfile for the busy
            // indicator.
            userProfileSwitchHandler.loadingState.collectLatest(switchingProfile::postValue)
        }
    }

    fun navigateToHome() {
        router.navigate(RouteDestination(screen = HomeContainerScreen(null)))
    }

    fun setProfileSelectorDismissal() {
        // Runs in its own job so the write is not tied to the view model's lifetime.
        viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            profileSelectorDismissal.eventTracker.track(UserAction.SuppressProfileSelector)
            profileSelectorDismissal.repository.dataSource.preferences.dismissSelectorFlag().save(true)
        }
    }
}
