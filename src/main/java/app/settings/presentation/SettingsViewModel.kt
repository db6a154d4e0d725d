/*
 * Backs a settings screen: session preferences (offline mode, Wi-Fi-only streaming and
 * downloading, theme) are read from store flows as LiveData collected on the IO dispatcher, and
 * changes are written back in viewModelScope coroutines through the session store, theme store and
 * update use cases. Profile data combines the repository's profile list, active user id and
 * add-allowed flow into view data. One-shot signals go out through Unit event channels. The init
 * block starts four loads, begins tracking the profile switch handler's loading state, and posts a
 * consent refresh.
 */
package app.settings.presentation

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.download.DownloadController
import app.download.usecase.AlbumSyncer
import app.download.usecase.DownloadFetcher
import app.download.usecase.LibrarySyncer
import app.event.ActorEventChannel as CoreEventAppender
import app.livedata.anyOf
import app.livedata.postUnit
import app.mapping.ProfilesMergeFunction
import app.navigation2.SessionNavigationHolder
import app.session.AppThemeStore
import app.session.SessionStore
import app.sessionstore.SessionStore as UserSessionStore
import app.user.profile.ProfileAddAllowedFlow
import app.user.profile.ProfileRepositoryHolder
import errors.ViewError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.catalog.ThemeMode
import app.function.ScreenNavigator
import common.result.Result
import settings.UpdateDownloadOnlyOnWifiSettingUseCase
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import app.screen.FeatureDestinationProvider
import app.screen.RouteDestination
import profileedit.AddProfileFragment
import app.session2.LogoutCoordinator
import app.action.EventTracker
import app.profile.ui.ProfileViewData
import app.profile.ui.ProfilesViewData

/**
 * Parameters declared as val stay reachable as properties; eventTracker and userSessionStore are
 * used only during construction, the first for the base class and the second for the login flow.
 */
class SettingsViewModel(
    eventTracker: EventTracker,
    @JvmField val context: Context,
    val router: ScreenNavigator,
    internal val featureDestinationProvider: FeatureDestinationProvider,
    private val userProfileSwitchHandler: UserProfileSwitchHandler,
    internal val logoutCoordinator: LogoutCoordinator,
    internal val librarySyncer: LibrarySyncer,
    internal val albumSyncer: AlbumSyncer,
    private val downloadFetcher: DownloadFetcher,
    internal val downloadController: DownloadController,
    private val sessionStore: SessionStore,
    userSessionStore: UserSessionStore,
    internal val sessionHolder: SessionNavigationHolder,
    internal val updateStreamOnlyOnWifi: UpdateStreamOnlyOnWifiSettingUseCase,
    internal val updateDownloadOnWifi: UpdateDownloadOnlyOnWifiSettingUseCase,
    private val appThemeRepository: AppThemeStore,
    internal val profileRepository: ProfileRepositoryHolder,
) : BaseViewModel2(eventTracker) {

    /**
     * Each channel carries Unit, so a post only signals that the event happened and has no
     * payload.
     */
    val offlineModeEvents = CoreEventAppender<Unit>()
    val downloadOnWifiEvents = CoreEventAppender<Unit>()
    val appThemeEvents = CoreEventAppender<Unit>()
    /**
     * Posted by switchUserProfile, and only when the switch result is a Result.Success.
     */
    val profileSwitchEvents = CoreEventAppender<Unit>()

    /** After a deletion of downloads (finished or all) succeeded. */
    val deletedEvent = CoreEventAppender<Unit>()

    /** A logged-in user tapped "Logout": the screen asks for confirmation first. */
    val logoutDialogEvents = CoreEventAppender<Unit>()

    /** No app can send the problem report; the screen shows a message. */
    val messageEvents = CoreEventAppender<Unit>()

    val errorMessageEvents = CoreEventAppender<Unit>()

    /** Settings opened: the screen refreshes the privacy consent (the gate opens without a valid one). */
    val consentRefreshEvents = CoreEventAppender<Unit>()

    /** Errors of the screen's own actions (a problem report that could not be opened). */
    internal val errorState = MutableLiveData<ViewError>()

    /** The errors the screen shows: the loads' errors and its own. */
    val errorEvents: LiveData<ViewError> = MediatorLiveData<ViewError>().apply {
        // errorEvent comes from the base class; whichever source changes last sets the value, so
        // this holds only the newest error from either, and the sources feed it only while it has
        // an active observer.
        addSource(errorEvent) { value = it }
        addSource(errorState) { value = it }
    }

    // Offline mode flows
    val isOfflineMode: LiveData<Boolean> =
        sessionStore.offlineMode().value.asLiveData(Dispatchers.IO)

    // Stream on Wifi flow
    val isStreamOnWifiOnly: LiveData<Boolean> =
        sessionStore.streamOnlyOnWifi().value.asLiveData(Dispatchers.IO)

    // Download on Wifi flow
    val isDownloadOnWifi: LiveData<Boolean> =
        sessionStore.downloadOnlyOnWifi().value.asLiveData(Dispatchers.IO)

    // App theme
    val currentThemeSetting: LiveData<ThemeMode> =
        appThemeRepository.observeStatus().asLiveData(Dispatchers.IO)

    // Loading flags
    val isSwitchingProfile = MutableLiveData<Boolean>(false)

    val isSettingsLoading = MutableLiveData<Boolean>(false)

    /**
     * Holds the switch handler's loading state, posted by trackUserProfileSwitch, not the outcome
     * of a switch.
     */
    val isProfileSwitched = MutableLiveData<Boolean>(false)

    val isReleasesSizeLoading = MutableLiveData<Boolean>(false)

    val isSettingsUpdating = MutableLiveData<Boolean>(false)

    /**
     * Built from the five flags above, each of which starts at false.
     */
    val isAnySettingLoading: LiveData<Boolean> =
        anyOf(
            isSwitchingProfile,
            isSettingsLoading,
            isProfileSwitched,
            isReleasesSizeLoading,
            isSettingsUpdating
        )

    /**
     * These three are posted together, and only by updateDownloadedReleasesSize, so they stay null
     * until its first run.
     */
    val downloadedReleasesBytes = MutableLiveData<Long?>()
    val totalReleasesBytes = MutableLiveData<Long?>()
    val downloadedReleasesFraction = MutableLiveData<Float?>()

    val isDialogVisible = MutableLiveData<Boolean>()

    // User data
    val profilesViewData: LiveData<ProfilesViewData> = combine(
        profileRepository.profiles.filterNotNull(),
        profileRepository.getUserIdFlow().filterNotNull(),
        ProfileAddAllowedFlow(profileRepository.userProfilesFeature, profileRepository).distinctUntilChanged()
    ) { userProfiles, activeProfileId, profileAddAllowed ->
        ProfilesViewData(
            ProfilesMergeFunction().invoke(userProfiles, activeProfileId),
            profileAddAllowed
        )
    }.distinctUntilChanged().asLiveData(Dispatchers.IO)
    val profileAvatarUri: MutableLiveData<Uri?> = MutableLiveData<Uri?>()
    /**
     * Despite the plural name this holds a single ProfileViewData: the list entry whose userId
     * matches the active id, mapped with a null active id; while no entry matches, filterNotNull
     * means nothing is emitted.
     */
    val userProfiles: LiveData<ProfileViewData> =
        with(profileRepository) {
            // The active profile, as the account's profile list holds it.
            combine(profiles.filterNotNull(), getUserIdFlow().filterNotNull()) { list, activeProfileId ->
                list.firstOrNull { it.userId == activeProfileId }
            }
                .filterNotNull()
                .map { ProfilesMergeFunction().invoke(listOf(it), null).first() }
                .asLiveData(Dispatchers.IO)
        }
    /**
     * Kept as a flow alongside the LiveData below, which is built from it.
     */
    internal val isLoggedInFlow = userSessionStore.isLoggedIn()
    val isLoggedIn: LiveData<Boolean> = isLoggedInFlow.asLiveData(Dispatchers.IO)

    // Profile switch flow
    @JvmField
    val profileSwitchFlow = MutableStateFlow<LanguagesState?>(null)
    /**
     * filterNotNull skips the initial null, so observers get nothing until updateLanguagesState
     * publishes a LanguagesState.
     */
    val profileSwitchEventsLiveData: LiveData<LanguagesState> =
        profileSwitchFlow.filterNotNull().asLiveData(Dispatchers.IO)

    /**
     * The four loads run in separate coroutines and may finish in any order; the consent refresh
     * is posted without waiting for any of them.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) { loadUserRelatedData() }
        viewModelScope.launch(Dispatchers.IO) { fetchUserProfiles() }
        viewModelScope.launch(Dispatchers.IO) { fetchUserFeatures() }
        viewModelScope.launch(Dispatchers.IO) { fetchPrivacySettings() }
        // Started here so the loading state of every later switch reaches isProfileSwitched.
        trackUserProfileSwitch()
        // As the Login screen does: the screen asks the consent gate for a valid consent on opening.
        consentRefreshEvents.postUnit()
    }

    /** Publishes whether the app offers a language choice, and the chosen one, to [profileSwitchFlow]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateLanguagesState() = coroutineScope(
        UpdateLanguagesStateContinuation(this, null) as suspend CoroutineScope.() -> Unit
    )

    /**
     * Reads the total and downloaded byte counts on IO and derives the downloaded share from them.
     */
    fun updateDownloadedReleasesSize() {
        viewModelScope.launch(Dispatchers.IO) {
            val total = downloadFetcher.fetchTrack()
            val downloaded = downloadController.getDownloadedBytes()
            // Share of the total size that is taken up by downloads
            val fraction = if (total != null && total != 0L) {
                // With a total of 1000 and 250 downloaded this gives 0.25; a null
                // downloaded count is treated as 0, which gives 0.0.
                (downloaded?.toFloat() ?: 0f) / total
            } else {
                // A null or zero total leaves the share unknown rather than dividing by zero.
                null
            }

            // These are separate posts, so an observer can briefly see the new total next to the
            // previous downloaded value.
            totalReleasesBytes.postValue(total)
            downloadedReleasesBytes.postValue(downloaded)
            downloadedReleasesFraction.postValue(fraction)
        }
    }

    /**
     * Only writes the store; currentThemeSetting is read from the same store's observeStatus.
     */
    fun updateAppThemeSetting(theme: ThemeMode) {
        viewModelScope.launch(Dispatchers.IO) {
            appThemeRepository.update(theme)
        }
    }

    /**
     * The use case is invoked directly and its return value is ignored.
     */
    fun updateDownloadOnWifiSetting(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            updateDownloadOnWifi(enabled)
        }
    }

    fun updateOfflineMode(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Writes through offlineMode().emit, while isOfflineMode reads offlineMode().value of
            // the same store.
            sessionStore.offlineMode().emit(enabled)
        }
    }

    fun switchUserProfile(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val switchResult = userProfileSwitchHandler.switchUserProfileAsync(userId)
            // await suspends until the switch finishes; a null result posts nothing and raises no
            // error.
            val result = switchResult.await()
            if (result != null) {
                if (result is Result.Success) {
                    profileSwitchEvents.postUnit()
                }
                if (result is Result.Error) {
                    // handleError comes from the base class; errors never reach
                    // profileSwitchEvents.
                    handleError(result.error)
                }
            }
        }
    }

    /** Opens the add-profile screen (the add cell of the profile strip). */
    fun navigateToAddUserProfile() {
        // The screen lambda ignores its argument and creates a new AddProfileFragment each time it
        // is called.
        router.navigate(RouteDestination(tag = "AddProfile", screen = { _ -> AddProfileFragment() }))
    }

    private fun trackUserProfileSwitch() {
        // The collection runs until viewModelScope is cancelled when the view model is cleared;
        // collectLatest drops a pending update if a newer loading state arrives first.
        viewModelScope.launch(Dispatchers.IO) {
            // Update loading state of switching profile
            userProfileSwitchHandler.loadingState.collectLatest(isProfileSwitched::postValue)
        }
    }
}
