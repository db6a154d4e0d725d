/*
 * Builds the login, partner login, profile picker and profile editor view models. Each function
 * returns its concrete type, so the caller picks the function for the class it needs instead of
 * matching names here. Account data comes from fields of the account component, while trackers,
 * navigators and controllers come from providers. The profile editor's download use case receives
 * the same profile repository holder twice, along with the download controller, the account's
 * profile settings repository and the tracker.
 */
package component

import app.di.authRepositoryProvider
import app.di.downloadControllerProvider
import app.di.readerSyncManagerProvider
import app.di.screenNavigatorProvider
import app.di.userProfileSwitchHandlerProvider
import app.dispatch.TraceProvider
import app.download.usecase.DownloadResumeHandler
import app.download.usecase.SongDownloadSyncer
import app.login.LoginViewModel
import app.login.WebAuthViewModel
import app.screen.IntentResolver
import app.screen.RouterHolder
import app.session2.LoginRepository
import app.settings.ResourceFlags
import app.user.profile2.EditUserProfileViewModel
import profile.manage.ManageProfilesViewModel

/** The login screen's view model: the partner login and where it leads (Home or the profile picker). */
internal fun ViewModelComponent.createLoginViewModel(): LoginViewModel {
    // One download controller feeds the login repository, the song download syncer and the resume
    // handler.
    val downloads = appComponent.downloadControllerProvider.get()
    val profiles = appComponent.accountComponent.profileRepositoryHolder
    // Arguments are positional. The intent resolver pairs the tracking repository with the session
    // holder, as the home and My Books builders do.
    return LoginViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        ResourceFlags(appComponent.application),
        TraceProvider(),
        LoginRepository(appComponent.retrofitFactoryProvider.get(), appComponent.authRepositoryProvider.get(), downloads),
        SongDownloadSyncer(appComponent.readerSyncManagerProvider.get(), appComponent.playbackControllerProvider.get(), downloads),
        DownloadResumeHandler(downloads),
        RouterHolder(appComponent.userAvatarRepositoryProvider.get()),
        profiles,
        IntentResolver(appComponent.userTrackingRepositoryProvider.get(), appComponent.navigationComponent.sessionNavigationHolderProvider.get()),
    )
}

/** The partner login page's view model (its arguments come through the saved state). */
internal fun ViewModelComponent.createWebAuthViewModel() =
    WebAuthViewModel(appComponent.eventTrackerProvider.get(), appComponent.screenNavigatorProvider.get(), savedStateHandle)

/** The profile picker: the account's profiles, switching to one, "don't show again". */
internal fun ViewModelComponent.createManageProfilesViewModel(): ManageProfilesViewModel {
    // The picker takes both the dismissal state and the repository holder from the same account
    // component.
    val account = appComponent.accountComponent
    return ManageProfilesViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        appComponent.userProfileSwitchHandlerProvider.get(),
        account.profileSelectorDismissal,
        account.profileRepositoryHolder,
        savedStateHandle,
    )
}

/** The profile editor (its "user_id" argument comes through the saved state). */
internal fun ViewModelComponent.createEditUserProfileViewModel() = EditUserProfileViewModel(
    appComponent.eventTrackerProvider.get(),
    appComponent.screenNavigatorProvider.get(),
    savedStateHandle,
    appComponent.accountComponent.profileRepositoryHolder,
    appComponent.navigationComponent.sessionNavigationHolderProvider.get(),
    app.user.profile.DownloadProfileUseCase(appComponent.accountComponent.profileRepositoryHolder, appComponent.accountComponent.profileRepositoryHolder,
        appComponent.downloadControllerProvider.get(), appComponent.accountComponent.userProfileSettingsRepository, appComponent.eventTrackerProvider.get()),
)
