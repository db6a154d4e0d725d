/*
 * Backs the profile-management screen by exposing the profile list, the current profile and
 * whether another can be added as one LiveData, plus a combined busy flag. At creation it starts
 * three IO coroutines: fetching profiles, fetching features while raising fetchingFeatures, and
 * mirroring the switch handler's loading state into switchingProfile. Profile switches go through
 * SwitchUserProfileJob, which reads this object's router, entryPoint and switch handler.
 * Navigation goes through router, and dismissal stores a preference through
 * profileSelectorDismissal.
 */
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
import app.profile.ui.ProfilesViewData
import app.screen.HomeContainerScreen
import app.screen.RouteDestination
import app.settings.presentation.UserProfileSwitchHandler
import app.user.profile.ProfileAddAllowedFlow
import app.user.profile.ProfileRepositoryHolder
import app.user.profile.ProfileSelectorDismissal
import common.result.Result
import profileedit.AddProfileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import manage.ManageProfileEntryPoint as EntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class ManageProfilesViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val userProfileSwitchHandler: UserProfileSwitchHandler,
    private val profileSelectorDismissal: ProfileSelectorDismissal,
    internal val profileRepositoryHolder: ProfileRepositoryHolder,
    savedState: SavedStateHandle
) : BaseViewModel2(eventTracker) {

    /**
     * Read once at construction from the "entry_point" saved-state argument; SwitchUserProfileJob
     * picks where to navigate after a successful switch from it.
     */
    val entryPoint: EntryPoint = requireArgument(savedState, "entry_point")

    val userProfilesState: LiveData<ProfilesViewData> = run {
        val profiles = profileRepositoryHolder.profiles.filterNotNull()
        val currentIndexFlow = profileRepositoryHolder.getUserIdFlow()
        val currentUserIdFlow = profileRepositoryHolder.userProfilesFeature
        // distinctUntilChanged keeps repeated equal permissions from recomputing the combined view
        // data.
        val canAddProfileFlow = ProfileAddAllowedFlow(currentUserIdFlow, profileRepositoryHolder)
            .distinctUntilChanged()

        // combine emits nothing until all three flows have emitted once; after that, any new value
        // rebuilds the view data, and equal results are then dropped before reaching LiveData.
        combine(profiles, currentIndexFlow, canAddProfileFlow) { profileList, currentIndex, canAdd ->
            val mapped = ProfilesMergeFunction()(profileList, currentIndex)
            ProfilesViewData(mapped, canAdd)
        }.distinctUntilChanged().asLiveData(Dispatchers.IO)
    }

    private val switchingProfile = MutableLiveData(false)
    private val dismissingSelector = MutableLiveData(false)
    private val fetchingFeatures = MutableLiveData(false)
    internal val _busy = MutableLiveData(false)

    /**
     * Merged through anyOf; in this class, fetchingFeatures and switchingProfile are fed by
     * coroutines and _busy is internal for other code in the module.
     */
    val busy: LiveData<Boolean> = anyOf(switchingProfile, dismissingSelector, fetchingFeatures, _busy)

    var job: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) { fetchProfiles() }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used because this runs on the IO dispatcher, off the main thread.
                fetchingFeatures.postValue(true)
                val result = profileRepositoryHolder.fetchFeatures()
                if (result is Result.Error) {
                    handleError(result.error)
                }
            } finally {
                // In finally so the flag is reset even when fetchFeatures throws or the scope is
                // cancelled.
                fetchingFeatures.postValue(false)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Each loading state from the handler is posted into switchingProfile, so busy follows
            // profile switches.
            userProfileSwitchHandler.loadingState.collectLatest(switchingProfile::postValue)
        }
    }

    fun navigateToHome() {
        router.navigate(RouteDestination(screen = HomeContainerScreen(null)))
    }

    /**
     * Suspends until the switch finishes and its navigation or error handling has run.
     */
    suspend fun switchUser(profileId: String) = SwitchUserProfileJob(this, profileId).run()

    fun navigateToAddUserProfile() {
        router.navigate(RouteDestination(tag = "AddProfile", screen = { _ -> AddProfileFragment() }))
    }

    fun dismissProfileSelector() {
        // Runs in its own job so the write is not tied to the view model's lifetime.
        viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            profileSelectorDismissal.eventTracker.track(UserAction.SuppressProfileSelector)
            profileSelectorDismissal.repository.usersPreference().emit(true)
        }
    }
}
