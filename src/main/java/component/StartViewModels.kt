package component

import androidx.lifecycle.ViewModel
import app.di.logoutCoordinatorProvider
import app.di.screenNavigatorProvider
import app.download.usecase.ControllerHolder
import app.factory.ServiceProvider
import app.mybooks.MyBooksViewFactory
import app.navigation.container.NavContainerViewModel
import app.network.NetworkState
import app.network2.NetworkStates
import app.notification.onesignal.PushRegistrar
import app.playback.PlaybackHolder
import app.playback.ValueHolder
import app.release.usecase.ReleaseSyncHolder
import app.root.RootViewModel
import app.screen.FeatureDestinationProvider
import app.screen.RouterHolder
import app.selection.ResourceLoader
import app.selection.SelectionRepository
import app.di.appThemeStore
import app.settings.ResourceFlags
import app.subscriptions.Subscriptions
import common.result.Result
import connectivity.ConnectivityDependencies
import java.util.Optional
import kotlinx.coroutines.flow.flow
import sync.releases.ReleasesSyncScheduler

/**
 * Creates the view models of the app's start and shell (the Home tab containers) from the
 * application component's objects; null for any other class. ViewModelComponent.create's
 * else-branch calls it once the start's screens are in the build.
 */
fun ViewModelComponent.createStartViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "app.navigation.container.NavContainerViewModel" -> NavContainerViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        appComponent.navigationComponent.navContainerStateDispatcherProvider.get(),
        MyBooksViewFactory(ResourceFlags(appComponent.application)),
    )
    "app.root.RootViewModel" -> createRootViewModel()
    "home.HomeViewModel" -> createHomeViewModel()
    "app.login.LoginViewModel" -> createLoginViewModel()
    "app.login.WebAuthViewModel" -> createWebAuthViewModel()
    "profile.manage.ManageProfilesViewModel" -> createManageProfilesViewModel()
    "app.user.profile2.EditUserProfileViewModel" -> createEditUserProfileViewModel()
    "app.settings.presentation.SettingsViewModel" -> createSettingsViewModel()
    else -> null
}

/**
 * RootViewModel: the first screen (login without a session, else Home, or the profile picker),
 * deep links into the app's one pending-link store, and the forced logout.
 */
private fun ViewModelComponent.createRootViewModel(): RootViewModel {
    val application = appComponent.application
    val deepLinks = appComponent.navigationComponent.deepLinkRepositoryProvider.get()
    val profiles = appComponent.accountComponent.profileRepositoryHolder
    return RootViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        FeatureDestinationProvider(),
        ServiceProvider(Optional.empty()),
        ControllerHolder(ConnectivityDependencies(appComponent.connectivityStateResolverProvider.get(), NetworkStates(application))),
        appComponent.sessionCheckerProvider.get(),
        ValueHolder(appComponent.retrofitFactoryProvider.get().apiClient),
        appComponent.logoutCoordinatorProvider.get(),
        SelectionRepository(deepLinks),
        ResourceLoader(deepLinks),
        ReleaseSyncHolder(ReleasesSyncScheduler(application)),
        Subscriptions(application),
        PlaybackHolder(appComponent.appThemeStore),
        RouterHolder(appComponent.userAvatarRepositoryProvider.get()),
        // Several profiles on the signed-in account: the start offers the profile picker.
        NetworkState(
            { accountId ->
                flow {
                    val list = if (accountId == null) null
                        else profiles.profiles.value ?: (profiles.fetchProfiles() as? Result.Success)?.data
                    emit(list?.let { it.size > 1 })
                }
            },
            { profiles.currentUserId() },
        ),
        PushRegistrar(appComponent.configLoaderProvider.get()),
        ResourceFlags(application),
        savedStateHandle,
    )
}
