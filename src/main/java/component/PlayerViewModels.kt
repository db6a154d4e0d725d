/*
 * Builds the player-related view models: the table of contents, the sleep timer dialog and the
 * full-screen player, each returning its concrete type. The builders take shared objects from the
 * application component's providers and create small use cases around them. Each builder passes
 * one session holder or one data source to every use case that needs it.
 */
package component

import app.chapters.ChapterStore
import app.di.downloadControllerProvider
import app.di.logoutCoordinatorProvider
import app.di.screenNavigatorProvider
import app.holder.LocalItemMapper
import app.release.usecase.FetchReleaseByIdUseCase
import app.screen.FeatureDestinationProvider
import app.toc.PlaybackHolder
import app.toc.ServiceHolder
import player.toc.ReleaseTocViewModel
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/** The player's table of contents: chapters from the chapter table, played through the controller. */
internal fun ViewModelComponent.createReleaseTocViewModel(): ReleaseTocViewModel {
    // One chapter store backs both the service holder and the playback holder.
    val chapters = ChapterStore(appComponent.databaseProvider.get())
    return ReleaseTocViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        FetchReleaseByIdUseCase(appComponent.navigationComponent.sessionNavigationHolderProvider.get(),
            appComponent.releaseRepositoryProvider.get()),
        ServiceHolder(chapters),
        PlaybackHolder(chapters, appComponent.playbackStateDispatcherProvider.get()),
        FeatureDestinationProvider(),
        LocalItemMapper(app.sessionstore.SessionStore(appComponent.retrofitFactoryProvider.get().sessionStore)),
        appComponent.logoutCoordinatorProvider.get(),
        appComponent.playbackControllerProvider.get(),
        appComponent.playerRepositoryProvider.get(),
        UpdateStreamOnlyOnWifiSettingUseCase(appComponent.sessionStoreProvider.get()),
        savedStateHandle,
    )
}

/** The sleep timer dialog: the app's one sleep mode controller, and the tracker its presets report to. */
internal fun ViewModelComponent.createSleepTimerViewModel(): app.ui.hilt.SleepTimerViewModel {
    // Read once, so the three wrappers below all act on the same object.
    val sleepMode = appComponent.sleepModeControllerProvider.get()
    return app.ui.hilt.SleepTimerViewModel(
        app.playback2.SleepModeProvider(sleepMode),
        app.playback2.SleepModeHolder(sleepMode),
        app.playback2.SleepModeTracker(sleepMode, appComponent.eventTrackerProvider.get()),
        appComponent.eventTrackerProvider.get(),
    )
}

/** The full-screen player: the app's playback controller, state, release, sleep timer, speed, downloads and bookmarks. */
internal fun ViewModelComponent.createFullScreenPlayerViewModel(): no.rensavo.presentation.player.PlayerViewModel {
    // One session holder goes to the view model and to every bookmark use case, and the bookmark
    // source asks it for a navigation state on each call.
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    // One bookmark data source is shared by the fetch, create, delete and playback bookmark use
    // cases.
    val bookmarks = bookmarkDataSource(appComponent.retrofitFactoryProvider.get())
    // The download controller goes to the view model and to the download-only-on-Wi-Fi setting use
    // case.
    val downloads = appComponent.downloadControllerProvider.get()
    // The bookmark source is built inline here, with the same construction as bookmarkSource().
    // Arguments are positional, in constructor order.
    return no.rensavo.presentation.player.PlayerViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        appComponent.playbackControllerProvider.get(),
        appComponent.playbackStateDispatcherProvider.get(),
        appComponent.releaseRepositoryProvider.get(),
        sessions,
        appComponent.sleepModeControllerProvider.get(),
        appComponent.playerRepositoryProvider.get(),
        downloads,
        bookmark.BookmarkSource(bookmark.BookmarkFlows(app.dispatch.ReleaseExternalIdRepository(appComponent.databaseProvider.get()))) {
            // This is evaluated on each call of the lambda, so the source gets a fresh navigation
            // state every time it asks.
            sessions.createNavigationState()
        },
        bookmark.FetchBookmarksUseCase(bookmarks, sessions),
        bookmark.CreateBookmarkUseCase(appComponent.eventTrackerProvider.get(), bookmarks, sessions),
        bookmark.DeleteBookmarkUseCase(bookmarks, sessions),
        bookmark.CreatePlaybackBookmarkUseCase(appComponent.playbackStateDispatcherProvider.get(),
            appComponent.eventTrackerProvider.get(), sessions, bookmarks),
        playback.PlayBookmarkUseCase(appComponent.playbackControllerProvider.get()),
        UpdateStreamOnlyOnWifiSettingUseCase(appComponent.sessionStoreProvider.get()),
        settings.UpdateDownloadOnlyOnWifiSettingUseCase(appComponent.sessionStoreProvider.get(), downloads),
        appComponent.logoutCoordinatorProvider.get(),
    )
}
