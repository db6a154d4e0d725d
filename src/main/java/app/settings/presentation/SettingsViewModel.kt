package app.settings.presentation

import accounts.ProfileRepositoryHolder
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthHolder
import app.base.BaseViewModel2
import app.download.usecase.AlbumSyncer
import app.download.usecase.ControllerHolder
import app.download.usecase.DownloadCancelHandler
import app.download.usecase.DownloadFetcher
import app.download.usecase.LibrarySyncer
import events.CoreEventAppender
import extensions.anyOf
import extensions.sendEvent
import app.holder.LocalItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.presentation.mapping.ViewDataMappers
import mapping.ProfilesMergeFunction
import app.catalog.ThemeMode
import modes.OfflineModeHolder
import app.function.ScreenNavigator
import offline.OfflineModeRepository
import outcome.Result
import app.playback.ValueHolder
import settings.DownloadWifiSettingHolder
import settings.NotificationWifiSettingHolder
import settings.SettingValueHolder
import settings.StreamWifiSettingHolder
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import app.user.profile.ProfileObserverFactory
import app.user.profile.ProfileSaveDeps
import app.user.profile.ProfileStoreHolder
import app.playback4.SuspendingQuery
import app.screen.FeatureDestinationProvider
import app.screen.IntentResolver
import app.session2.LogoutCoordinator
import app.action.EventTracker
import app.profile.ui.ProfileViewData
import app.profile.ui.ProfilesViewData
import wifi.UpdateDownloadOnlyOnWifiSettingUseCase

class SettingsViewModel(
    private val eventTracker: EventTracker,
    private val context: Context,
    private val router: ScreenNavigator,
    private val featureDestinationProvider: FeatureDestinationProvider,
    private val userProfileSwitchHandler: UserProfileSwitchHandler,
    private val downloadWifiSettingHolder: DownloadWifiSettingHolder,
    private val streamWifiSettingHolder: StreamWifiSettingHolder,
    private val localItemMapper: LocalItemMapper,
    private val logoutCoordinator: LogoutCoordinator,
    private val librarySyncer: LibrarySyncer,
    private val albumSyncer: AlbumSyncer,
    private val downloadFetcher: DownloadFetcher,
    private val downloadCancelHandler: DownloadCancelHandler,
    private val controllerHolder: ControllerHolder,
    notificationWifiSettingHolder: NotificationWifiSettingHolder,
    playbackHolder: ValueHolder,
    authHolder: AuthHolder,
    offlineModeHolder: OfflineModeHolder,
    private val offlineModeRepository: OfflineModeRepository,
    private val updateStreamOnlyOnWifi: UpdateStreamOnlyOnWifiSettingUseCase,
    private val updateDownloadOnWifi: UpdateDownloadOnlyOnWifiSettingUseCase,
    private val appThemeRepository: SettingValueHolder,
    private val profileStoreHolder: ProfileStoreHolder,
    observerFactory: ProfileObserverFactory,
    intentResolver: ProfileRepositoryHolder,
    private val suspendingQuery: SuspendingQuery,
    profileSaveDeps: ProfileSaveDeps,
    private val intentFactory: IntentResolver
) : BaseViewModel2(eventTracker) {

    val offlineModeEvents = CoreEventAppender<Unit>()
    val downloadOnWifiEvents = CoreEventAppender<Unit>()
    val appThemeEvents = CoreEventAppender<Unit>()
    val profileSwitchEvents = CoreEventAppender<Unit>()

    // Offline mode flows
    val isOfflineMode: LiveData<Boolean> =
        notificationWifiSettingHolder.repository.sessionStore.offlineMode().flow.asLiveData(Dispatchers.IO)

    // Download on Wifi flow
    val isDownloadOnWifi: LiveData<Boolean> =
        playbackHolder.repository.sessionStore.downloadOnWifi().flow.asLiveData(Dispatchers.IO)

    // App theme
    val isAppThemeDark: LiveData<Boolean> =
        authHolder.repository.sessionStore.appThemeDark().flow.asLiveData(Dispatchers.IO)
    val currentThemeSetting: LiveData<ThemeMode> =
        offlineModeHolder.repository.sessionStore.appTheme().flow.asLiveData(Dispatchers.IO)

    // Loading flags
    val isSwitchingProfile = MutableLiveData<Boolean>(false)

    val isSettingsLoading = MutableLiveData<Boolean>(false)

    val isProfileSwitched = MutableLiveData<Boolean>(false)

    val isReleasesSizeLoading = MutableLiveData<Boolean>(false)

    val isSettingsUpdating = MutableLiveData<Boolean>(false)

    // Combines the five loading flags into a single value for the screen.
    val isAnySettingLoading: LiveData<Boolean> =
        isSwitchingProfile.anyOf(
            isSettingsLoading,
            isProfileSwitched,
            isReleasesSizeLoading,
            isSettingsUpdating
        )

    val downloadedReleasesBytes = MutableLiveData<Long?>()
    val totalReleasesBytes = MutableLiveData<Long?>()
    val downloadedReleasesFraction = MutableLiveData<Float?>()

    val isDialogVisible = MutableLiveData<Boolean>()

    // User data
    val profiles: LiveData<ProfilesViewData> = combine(
        observerFactory.observeUserProfiles(),
        profileStoreHolder.preferenceStore.activeProfileId().filterNotNull(),
        profileSaveDeps.profileAddAllowed().distinctUntilChanged()
    ) { userProfiles, activeProfileId, profileAddAllowed ->
        ProfilesViewData(
            ProfilesMergeFunction(ViewDataMappers.userProfile).invoke(userProfiles, activeProfileId),
            profileAddAllowed
        )
    }.distinctUntilChanged().asLiveData(Dispatchers.IO)
    val userProfileAvatarUri: MutableLiveData<Uri?> = MutableLiveData<Uri?>()
    val userProfiles: LiveData<ProfileViewData> =
        with(intentResolver.repository) {
            // flatMapConcat handles a new active id only after the profile flow for the previous
            // id has completed.
            activeProfileId()
                .filterNotNull()
                .flatMapConcat(this::loadUserProfile)
                .filterNotNull()
                .map { ViewDataMappers.userProfile.transform(it, null) }
                .asLiveData(Dispatchers.IO)
        }
    val isLoggedIn: LiveData<Boolean> = localItemMapper.isLoggedIn().asLiveData(Dispatchers.IO)

    // Profile switch flow
    val profileSwitchStateFlow = MutableStateFlow<ProfileSwitchState?>(null)
    // The null initial state is filtered out, so observers only receive states set after
    // construction.
    val profileSwitchEventsLiveData: LiveData<ProfileSwitchState> =
        profileSwitchStateFlow.filterNotNull().asLiveData(Dispatchers.IO)

    // Each load runs in its own coroutine in viewModelScope, whose supervisor job keeps one
    // failing load from cancelling the others; their completion order is not fixed.
    init {
        viewModelScope.launch(Dispatchers.IO) { loadUserRelatedData() }
        viewModelScope.launch(Dispatchers.IO) { fetchUserProfiles() }
        viewModelScope.launch(Dispatchers.IO) { fetchUserFeatures() }
        viewModelScope.launch(Dispatchers.IO) { fetchPrivacySettings() }
        trackUserProfileSwitch()
    }

    fun updateDownloadedReleasesSize() {
        viewModelScope.launch(Dispatchers.IO) {
            val total = downloadFetcher.fetchTrack()
            val downloaded = downloadCancelHandler.downloadController.getDownloadedBytes()
            // Share of the total size that is not taken up by downloads
            val fraction = if (total != null && total != 0L) {
                // With a total of 1000 and 250 downloaded this gives 1 - 0.25 = 0.75; a null
                // downloaded count is treated as 0, which gives 1.0.
                1f - (downloaded?.toFloat() ?: 0f) / total
            } else {
                // A null or zero total yields null rather than dividing by zero, so observers get
                // no fraction in that case.
                null
            }

            // postValue is used because this runs on the IO dispatcher; the three values are
            // posted separately, so an observer may see one updated before the others.
            totalReleasesBytes.postValue(total)
            downloadedReleasesBytes.postValue(downloaded)
            downloadedReleasesFraction.postValue(fraction)
        }
    }

    fun updateAppThemeSetting(theme: ThemeMode) {
        viewModelScope.launch(Dispatchers.IO) {
            appThemeRepository.repository.sessionStore.appTheme().update(theme)
        }
    }

    fun updateDownloadOnWifiSetting(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            updateDownloadOnWifi(enabled)
        }
    }

    fun updateOfflineModeSetting(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            offlineModeRepository.repository.sessionStore.offlineMode().update(enabled)
        }
    }

    fun switchUserProfile(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null from the handler means no switch was started, so nothing is sent and no error
            // is reported.
            val switchResult = userProfileSwitchHandler.switchUserProfile(userId) ?: return@launch
            val result = switchResult.await()
            // A null awaited result is ignored too; only Success fires profileSwitchEvents, and
            // only Failure reaches handleError.
            if (result != null) {
                if (result is Result.Success) {
                    profileSwitchEvents.sendEvent()
                }
                if (result is Result.Failure) {
                    handleError(result.error)
                }
            }
        }
    }

    private fun trackUserProfileSwitch() {
        viewModelScope.launch(Dispatchers.IO) {
            // Update loading state of switching profile
            userProfileSwitchHandler.loadingState.collectLatest(isProfileSwitched::postValue)
        }
    }
}
