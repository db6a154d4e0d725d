/*
 * Builds the home view model from the application component, reading the navigation component,
 * network factory and session holder once and reusing them. The network factory's caller, service
 * and session store feed the consumption data source and a session store wrapper.
 */
package component

import app.consumption.ConcurrentConsumptionApi
import app.consumption.ConcurrentConsumptionRemoteDataSource
import app.deeplink.PendingCancelState
import app.di.screenNavigatorProvider
import app.di.userProfileSwitchHandlerProvider
import app.feature.FeatureAvailabilityObserver
import app.mybooks.MyBooksViewFactory
import app.playback2.PlaybackStateUseCase
import app.release.LastPlayedReleaseSource
import app.release.ReleasePostponedHandler
import app.release.usecase.ProgressSubmitter
import app.screen.IntentResolver
import app.settings.ResourceFlags
import app.userprofile.UserLocalDataSource
import home.HomeViewModel

/**
 * HomeViewModel from the application component's objects. Nothing here opens the database: the
 * postponed actions, the last played release and the stored user features reach it on first use.
 */
internal fun ViewModelComponent.createHomeViewModel(): HomeViewModel {
    val navigation = appComponent.navigationComponent
    val retrofit = appComponent.retrofitFactoryProvider.get()
    val sessions = navigation.sessionNavigationHolderProvider.get()
    // This one state goes to the postponed handler, the last-played source, the feature observer
    // and the view model, so all of them read the same user ids.
    val userIds = sessions.createNavigationState()
    // The same handler fills both error arguments of the consumption data source.
    val consumptionErrors = appComponent.concurrentConsumptionErrorHandlerProvider.get()
    // The profile repository holder goes only to the view model. It is a field of the account
    // component, not a provider call.
    val profiles = appComponent.accountComponent.profileRepositoryHolder
    // The release repository provider and userReleaseGroupService are also called directly, for
    // the progress sync and the finisher, so those collaborators get their objects at construction
    // rather than on first use.
    return HomeViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        navigation.navContainerStateDispatcherProvider.get(),
        MyBooksViewFactory(ResourceFlags(appComponent.application)),
        app.sessionstore.SessionStore(retrofit.sessionStore),
        appComponent.userProfileSwitchHandlerProvider.get(),
        ConcurrentConsumptionRemoteDataSource(
            ConcurrentConsumptionApi(retrofit.apiCaller, retrofit.apiService), consumptionErrors, consumptionErrors),
        PendingCancelState(),
        navigation.deepLinkRepositoryProvider.get(),
        PlaybackStateUseCase(appComponent.playbackStateDispatcherProvider.get()),
        ReleasePostponedHandler({ appComponent.databaseProvider.get().actorDao }, userIds),
        appComponent.playbackErrorNotifierProvider.get(),
        userIds,
        LastPlayedReleaseSource({ appComponent.releaseRepositoryProvider.get() }, userIds),
        appComponent.sessionStoreProvider.get(),
        profiles,
        IntentResolver(appComponent.userTrackingRepositoryProvider.get(), sessions),
        FeatureAvailabilityObserver(UserLocalDataSource(lazy { appComponent.databaseProvider.get() }), userIds),
        home.ProgressSync(appComponent.releaseRepositoryProvider.get(), sessions),
        home.ReleaseFinisher(ProgressSubmitter(sessions, userReleaseGroupService(), appComponent.eventTrackerProvider.get()), sessions, { appComponent.databaseProvider.get().actorDao }),
        savedStateHandle,
    )
}
