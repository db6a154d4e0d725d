/*
 * Maps reader-related view model class names to newly wired instances, and builds the bookmark
 * data source that two of them use. createReaderViewModel compares modelClass.name with fixed
 * strings and returns null otherwise, so the caller's chain can try its next factory. Each private
 * builder takes objects from appComponent's providers and wraps them in new use-case and holder
 * objects. It then passes them by position to the view model's constructor, adding the component's
 * savedStateHandle where the constructor takes one. Nothing is cached here, so every call builds
 * new wrappers.
 */
package component

import androidx.lifecycle.ViewModel
import app.actions.ActionSink
import app.consumption.ConcurrentConsumptionApi
import app.consumption.ConcurrentConsumptionRemoteDataSource
import app.di.downloadControllerProvider
import app.di.readerStateHolderProvider
import app.di.readerSyncManagerProvider
import app.di.screenNavigatorProvider
import app.download.usecase.DownloadPauseHandler
import app.download.usecase.DownloadQueueHolder
import app.download.usecase.PlaylistSyncer
import app.download.usecase.TrackSyncer
import app.holder.LocalItemMapper
import app.playback2.PlaybackControllerHolder
import app.playback2.PlaybackHandlersHolder
import app.playback2.PlaybackStateUseCase
import app.playback3.TrackIdDispatcher
import app.reader.state.ReaderStateHolder
import app.reader.theme.UserReaderThemeHandler
import app.release.usecase.FavoritesWishlistSync
import app.screen.IntentResolver
import app.tracking.EventSender
import app.tracking.TrackedEventSender
import domain.ReleaseDetailsUseCase
import domain.ReleaseItemUseCase
import reader.ReaderViewModel
import reader.theme.ReaderThemeDialogFragmentViewModel
import reader.usecase.ApplyLineIntervalUseCase
import reader.usecase.ApplyPaletteUseCase
import font.ApplyFontUseCase
import app.viewmodel2.ArticleViewModel
import app.playback2.PlaybackHandle
import bookmark.CreateBookmarkUseCase
import bookmark.BookmarkFlows
import bookmark.BookmarkRepository
import bookmark.BookmarkSource
import bookmark.DeleteBookmarkUseCase
import app.reader.toc.ReaderContentViewModel
import app.bookmark.BookmarkLocalDataSource
import app.bookmark.BookmarkRemoteDataSource
import app.dispatch.ReleaseExternalIdRepository
import app.network.RetrofitFactory
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import app.sync.UserActionsRemoteDataSource
import reader.usecase.PreferenceHolder
import reader.usecase.SettingsHolder
import reader.usecase.ValueHolder
import settings.UpdateDownloadOnlyOnWifiSettingUseCase
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/** Creates the e-book reader's view model (reader.ReaderFragment); null for any other class. */
fun ViewModelComponent.createReaderViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "reader.ReaderViewModel" -> readerViewModel()
    "app.reader.toc.ReaderContentViewModel" -> readerContentViewModel()
    "reader.theme.ReaderThemeDialogFragmentViewModel" -> readerThemeViewModel()
    "app.viewmodel2.ArticleViewModel" -> ArticleViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        PlaybackHandle(appComponent.releaseRepositoryProvider.get()),
        RELEASE_LINK,
    )
    else -> null
}

/**
 * Each provider is read once into a local, so every wrapper that needs it gets that same object.
 * For example, readerSync goes into both syncers, both PreferenceHolders and SettingsHolder, and
 * playback goes into both syncers and PlaybackControllerHolder.
 */
private fun ViewModelComponent.readerViewModel(): ReaderViewModel {
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    val retrofit = appComponent.retrofitFactoryProvider.get()
    val eventTracker = appComponent.eventTrackerProvider.get()
    val downloads = appComponent.downloadControllerProvider.get()
    val readerSync = appComponent.readerSyncManagerProvider.get()
    val readerState = appComponent.readerStateHolderProvider.get()
    val playback = appComponent.playbackControllerProvider.get()
    val playbackState = appComponent.playbackStateDispatcherProvider.get()
    val releases = appComponent.releaseRepositoryProvider.get()
    val sessionStore = appComponent.sessionStoreProvider.get()
    val consumptionErrors = appComponent.concurrentConsumptionErrorHandlerProvider.get()
    // userReleaseGroupService builds a new service with its own ChangeIdRepository on each call.
    // The one instance made here is shared by EventSender and TrackedEventSender.
    val groups = userReleaseGroupService()
    // Arguments are positional and several repeat a type: two DownloadPauseHandler, two
    // PreferenceHolder, and consumptionErrors twice. A swap between same-typed arguments still
    // compiles, so keep the order in step with ReaderViewModel's constructor. LocalItemMapper
    // wraps retrofit.sessionStore, which is a different object from the sessionStore local. The
    // ActionSink lambda looks up the database only when it runs, not while the view model is
    // built.
    return ReaderViewModel(
        eventTracker,
        appComponent.application,
        appComponent.screenNavigatorProvider.get(),
        ConcurrentConsumptionRemoteDataSource(
            ConcurrentConsumptionApi(retrofit.apiCaller, retrofit.apiService), consumptionErrors, consumptionErrors),
        UpdateDownloadOnlyOnWifiSettingUseCase(sessionStore, downloads),
        LocalItemMapper(app.sessionstore.SessionStore(retrofit.sessionStore)),
        CreateBookmarkUseCase(eventTracker, bookmarkDataSource(retrofit), sessions),
        DownloadPauseHandler(downloads),
        PlaylistSyncer(readerSync, playback, downloads),
        DownloadQueueHolder(downloads),
        DownloadPauseHandler(downloads),
        TrackSyncer(readerSync, playback, downloads),
        EventSender(groups, sessions),
        TrackedEventSender(sessions, groups, eventTracker),
        PlaybackStateUseCase(playbackState),
        PlaybackControllerHolder(playback),
        PlaybackHandlersHolder(playbackState),
        TrackIdDispatcher(ActionSink { appComponent.databaseProvider.get().actorDao }, sessions),
        PreferenceHolder(readerSync),
        PreferenceHolder(readerSync),
        ReaderStateHolder(readerState),
        ReleaseDetailsUseCase(releases),
        ReleaseItemUseCase(releases, sessions),
        SettingsHolder(readerSync),
        ValueHolder(readerState),
        UserReaderThemeHandler(sessions, appComponent.databaseProvider.get()),
        FavoritesWishlistSync(sessions, releases),
        UpdateStreamOnlyOnWifiSettingUseCase(sessionStore),
        IntentResolver(appComponent.userTrackingRepositoryProvider.get(), sessions),
        savedStateHandle,
    )
}

/** A release link inside an article: its last path segment is the release's ISBN (10 or 13 digits). */
private val RELEASE_LINK = Regex("/(\\d{13}|\\d{9}[\\dXx])/?$")

/** The reader appearance sheet (reader.theme.ReaderThemeDialogFragment): drafts the theme, stores it on save. */
private fun ViewModelComponent.readerThemeViewModel(): ReaderThemeDialogFragmentViewModel {
    // One handler instance is shared by the view model and by the palette, line-interval and font
    // use cases, so all four work on the same object. It is separate from the handler that
    // readerViewModel builds.
    val themes = UserReaderThemeHandler(
        appComponent.navigationComponent.sessionNavigationHolderProvider.get(), appComponent.databaseProvider.get())
    return ReaderThemeDialogFragmentViewModel(
        appComponent.eventTrackerProvider.get(),
        themes,
        ApplyPaletteUseCase(themes),
        ApplyLineIntervalUseCase(themes),
        ApplyFontUseCase(themes),
    )
}

/** The reader's contents/bookmarks sheet (app.reader.toc.ReaderContentDialogFragment). */
private fun ViewModelComponent.readerContentViewModel(): ReaderContentViewModel {
    // sessions is captured by the BookmarkSource lambda, which calls createNavigationState each
    // time the lambda is invoked rather than once here.
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    // Wrapped once and passed for two constructor parameters, so both receive one
    // ReaderStateHolder.
    val readerState = ReaderStateHolder(appComponent.readerStateHolderProvider.get())
    // One BookmarkFlows is shared by BookmarkSource and BookmarkRepository.
    val bookmarkFlows = BookmarkFlows(ReleaseExternalIdRepository(appComponent.databaseProvider.get()))
    // bookmarkDataSource is called twice, each time with its own retrofitFactoryProvider.get(). So
    // FetchBookmarksUseCase and DeleteBookmarkUseCase each get a separate BookmarkLocalDataSource.
    return ReaderContentViewModel(
        appComponent.eventTrackerProvider.get(),
        BookmarkSource(bookmarkFlows) { sessions.createNavigationState() },
        BookmarkRepository(bookmarkFlows, sessions, bookmark.FetchBookmarksUseCase(bookmarkDataSource(appComponent.retrofitFactoryProvider.get()), sessions)),
        DeleteBookmarkUseCase(bookmarkDataSource(appComponent.retrofitFactoryProvider.get()), sessions),
        readerState,
        readerState,
        savedStateHandle,
    )
}

/** The user's bookmarks: the bookmark DAO first, then the server on top of the user's change id (queued when that fails). */
internal fun ViewModelComponent.bookmarkDataSource(network: RetrofitFactory): BookmarkLocalDataSource {
    // Called by the reader and the contents sheet builders; each call builds new objects around
    // what the providers return.
    val database = appComponent.databaseProvider.get()
    val releases = appComponent.releaseRepositoryProvider.get()
    // The same ChangeIdRepository goes to the data source and to BaseChangeIdFetcher, so both work
    // on one object over this database.
    val changeIds = ChangeIdRepository(database)
    return BookmarkLocalDataSource(
        ReleaseExternalIdRepository(database),
        BookmarkRemoteDataSource(network.apiService, network.apiCaller),
        releases.dataStore,
        releases.remoteApi,
        changeIds,
        BaseChangeIdFetcher(UserActionsRemoteDataSource(network.apiService), changeIds),
    )
}
