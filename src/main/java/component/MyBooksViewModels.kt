/*
 * Maps My Books class names to builders and returns null for unknown names. Small private helpers
 * give each builder the session holder, a balance repository, a playback item loader and a profile
 * flow factory. Each builder calls each helper it needs at most once and reuses the result across
 * its collaborators. The dashboard and expanded library share most of their wiring: credits and a
 * session resolver over one balance repository, a filter, map cache and status repository over one
 * session holder and release repository, and playback state from one dispatcher.
 */
package component

import androidx.lifecycle.ViewModel
import app.config.SettingsStore
import app.di.logoutCoordinatorProvider
import app.di.playbackStateSynchronizerProvider
import app.di.readerStateHolderProvider
import app.di.screenNavigatorProvider
import app.library.BookFilterUseCase
import app.library.BorrowedCountDeps
import app.library.DownloadedCountDeps
import app.library.FavoriteCountDeps
import app.library.FinishedCountDeps
import app.library.PurchasedCountDeps
import app.library.ReviewedCountDeps
import app.mybooks.DashboardViewModel
import app.mybooks.MyBooksExpandedViewModel
import app.navigation2.SessionNavigationHolder
import app.playback2.ActiveItemIdUseCase
import app.playback2.PlaybackItemLoader
import app.playback2.PlaybackStateUseCase
import app.release.usecase.BookStatusRepository
import app.release.usecase.ReleaseMapCache
import app.releasegroup.ReleaseGroupLocalDataSource
import app.screen.IntentResolver
import app.screen.RouterHolder
import app.settings.ResourceFlags
import app.update.UpdateDeps
import app.update.UpdateUseCase
import app.user.profile.ProfileDeleteDeps
import app.user.profile.ProfileFetchDeps
import app.user.profile.ProfileFlowFactory
import app.user.profile.ProfileSyncDeps
import presentation.externalcatalog.ExternalCatalogViewModel
import balance.BalanceRepository
import credits.SessionResolver
import credits.UserCreditsRepository
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/**
 * Creates the My Books tab's view models (the sectioned dashboard, the expanded library and the
 * external catalog it opens) from the application component's objects; null for any other class.
 */
fun ViewModelComponent.createMyBooksViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "app.mybooks.DashboardViewModel" -> dashboardViewModel()
    "app.mybooks.MyBooksExpandedViewModel" -> expandedViewModel()
    "app.dialog.ReleaseGroupViewModel" -> releaseGroupViewModel()
    "presentation.externalcatalog.ExternalCatalogViewModel" -> externalCatalogViewModel()
    else -> null
}

/**
 * Each builder calls this once and passes the result everywhere it needs a session.
 */
private fun ViewModelComponent.myBooksSessions(): SessionNavigationHolder =
    appComponent.navigationComponent.sessionNavigationHolderProvider.get()

/** The user's balances, fetched into a store of this view model's own (observed as "key_balances"). */
private fun ViewModelComponent.balances(): BalanceRepository {
    // Each call builds a new balance repository over a new settings store, so view models made
    // here do not share balances through it.
    val retrofit = appComponent.retrofitFactoryProvider.get()
    return BalanceRepository(retrofit.apiService, retrofit.apiCaller, SettingsStore())
}

/**
 * Pairs the playback controller with the reader state holder. Each call builds a new loader.
 */
private fun ViewModelComponent.playbackItemLoader(): PlaybackItemLoader =
    PlaybackItemLoader(appComponent.playbackControllerProvider.get(), appComponent.readerStateHolderProvider.get())

/**
 * Takes the caller's session holder so the factory uses the same one as the rest of the view
 * model.
 */
private fun ViewModelComponent.profileFlowFactory(sessions: SessionNavigationHolder): ProfileFlowFactory =
    ProfileFlowFactory(sessions, appComponent.userAvatarRepositoryProvider.get(), appComponent.userTrackingRepositoryProvider.get())

/**
 * Builds the sectioned dashboard: per-section counts, credits, playback state, shelf updates and
 * profile actions, all sharing one session holder and one release repository.
 */
private fun ViewModelComponent.dashboardViewModel(): DashboardViewModel {
    val sessions = myBooksSessions()
    val repository = appComponent.releaseRepositoryProvider.get()
    val tracking = appComponent.userTrackingRepositoryProvider.get()
    // One balance repository feeds both the session resolver and the credits repository.
    val balances = balances()
    // One dispatcher drives both the playback state use case and the active item id use case.
    val dispatcher = appComponent.playbackStateDispatcherProvider.get()
    // Arguments are positional, in constructor order. The six count dependencies each pair the
    // session holder with the release repository.
    return DashboardViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        RouterHolder(appComponent.userAvatarRepositoryProvider.get()),
        SessionResolver(balances, sessions),
        appComponent.navigationComponent.navContainerStateDispatcherProvider.get(),
        ResourceFlags(appComponent.application),
        UserCreditsRepository(balances),
        ReleaseMapCache(sessions, repository),
        BorrowedCountDeps(sessions, repository),
        FavoriteCountDeps(sessions, repository),
        DownloadedCountDeps(sessions, repository),
        FinishedCountDeps(sessions, repository),
        ReviewedCountDeps(sessions, repository),
        PurchasedCountDeps(sessions, repository),
        BookFilterUseCase(repository, sessions),
        BookStatusRepository(sessions, repository),
        PlaybackStateUseCase(dispatcher),
        ActiveItemIdUseCase(dispatcher),
        playbackItemLoader(),
        appComponent.playbackStateSynchronizerProvider.get(),
        UpdateDeps(sessions, ReleaseGroupLocalDataSource(appComponent.databaseProvider.get(), repository.dataStore)),
        UpdateUseCase(userReleaseGroupService(), sessions),
        UpdateStreamOnlyOnWifiSettingUseCase(appComponent.sessionStoreProvider.get()),
        profileFlowFactory(sessions),
        ProfileSyncDeps(tracking, sessions),
        ProfileFetchDeps(tracking, sessions),
        ProfileDeleteDeps(tracking, sessions),
        IntentResolver(tracking, sessions),
    )
}

/**
 * Builds the expanded library from the dashboard's shared pieces plus the saved state and the
 * logout coordinator, but without the counts, shelf updates, or profile sync, fetch and delete.
 */
private fun ViewModelComponent.expandedViewModel(): MyBooksExpandedViewModel {
    val sessions = myBooksSessions()
    val repository = appComponent.releaseRepositoryProvider.get()
    val balances = balances()
    val dispatcher = appComponent.playbackStateDispatcherProvider.get()
    // Arguments are positional. Here the saved state handle is the fourth argument, whereas the
    // dashboard takes none.
    return MyBooksExpandedViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        appComponent.navigationComponent.navContainerStateDispatcherProvider.get(),
        savedStateHandle,
        ResourceFlags(appComponent.application),
        appComponent.logoutCoordinatorProvider.get(),
        UserCreditsRepository(balances),
        SessionResolver(balances, sessions),
        BookFilterUseCase(repository, sessions),
        ReleaseMapCache(sessions, repository),
        BookStatusRepository(sessions, repository),
        PlaybackStateUseCase(dispatcher),
        ActiveItemIdUseCase(dispatcher),
        playbackItemLoader(),
        appComponent.playbackStateSynchronizerProvider.get(),
        UpdateStreamOnlyOnWifiSettingUseCase(appComponent.sessionStoreProvider.get()),
        profileFlowFactory(sessions),
        IntentResolver(appComponent.userTrackingRepositoryProvider.get(), sessions),
    )
}

/**
 * Builds the external catalog from the filter and map cache, both over one session holder and
 * release repository, plus its saved state.
 */
private fun ViewModelComponent.externalCatalogViewModel(): ExternalCatalogViewModel {
    val sessions = myBooksSessions()
    val repository = appComponent.releaseRepositoryProvider.get()
    return ExternalCatalogViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        BookFilterUseCase(repository, sessions),
        ReleaseMapCache(sessions, repository),
        savedStateHandle,
    )
}
