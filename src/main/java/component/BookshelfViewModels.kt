/*
 * Builds the bookshelf, bookmarks and add-to-bookshelf view models when the requested class name
 * matches, and returns null otherwise so other factories can be tried. Each builder pulls its
 * objects from the application component, gets the session navigation holder once, and passes that
 * same holder to every part that needs the current session. The bookmark source is internal so
 * other builders can reuse the same construction. The bookmarks view model shares one bookmark
 * data source and one play use case between its fetch, stream and delete steps.
 */
package component

import androidx.lifecycle.ViewModel
import app.bookshelves.BookshelfCreator
import app.bookshelves.BookshelfLoader
import app.bookshelves.BookshelfReleases
import app.bookshelves.BookshelfRenamer
import app.bookshelves.BookshelfSession
import app.di.screenNavigatorProvider
import app.dispatch.ReleaseExternalIdRepository
import app.future.FutureResourceLoader
import app.library.BookFilterUseCase
import app.releasegroup.ReleaseGroupLocalDataSource
import bookmark.BookmarkFlows
import bookmark.BookmarkSource
import bookmark.DeleteBookmarkUseCase
import bookmark.FetchBookmarksUseCase
import bookmark.StreamUseCase
import bookmarks.BookmarksViewModel
import bookshelf2.BookshelfViewModel
import playback.PlayBookmarkUseCase
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/** Creates the bookshelf and bookmarks screens' view models (My Books' shelves, a release's bookmarks); null for any other class. */
fun ViewModelComponent.createBookshelfViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "bookshelf2.BookshelfViewModel" -> bookshelfViewModel()
    "bookmarks.BookmarksViewModel" -> bookmarksViewModel()
    "bookshelf.add.AddToBookshelfViewModel" -> bookshelf.add.AddToBookshelfViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.navigationComponent.sessionNavigationHolderProvider.get(),
        ReleaseGroupLocalDataSource(appComponent.databaseProvider.get(), appComponent.releaseRepositoryProvider.get().dataStore),
        app.update.UpdateUseCase(userReleaseGroupService(), appComponent.navigationComponent.sessionNavigationHolderProvider.get()),
    )
    else -> null
}

/**
 * Builds the shelf screen from one release-group service and one session holder, both reused by
 * the creator, loader, renamer and external-id repository so they work on the same instances.
 */
private fun ViewModelComponent.bookshelfViewModel(): BookshelfViewModel {
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    val repository = appComponent.releaseRepositoryProvider.get()
    val groups = userReleaseGroupService()
    return BookshelfViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        savedStateHandle,
        FutureResourceLoader(),
        BookshelfCreator(groups),
        BookshelfLoader(groups, sessions),
        BookshelfRenamer(groups, sessions),
        BookshelfSession(),
        BookshelfReleases(
            ReleaseGroupLocalDataSource(appComponent.databaseProvider.get(), repository.dataStore),
            BookFilterUseCase(repository, sessions),
        ),
        ReleaseExternalIdRepository(groups, sessions),
    )
}

/** The signed-in user's bookmarks of a release, from the bookmark table (the bookmarks screen and the release page's count). */
internal fun ViewModelComponent.bookmarkSource(): BookmarkSource {
    // The lambda asks the holder for a navigation state each time the source calls it, rather than
    // taking one snapshot at construction.
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    return BookmarkSource(BookmarkFlows(ReleaseExternalIdRepository(appComponent.databaseProvider.get()))) { sessions.createNavigationState() }
}

/** A release's bookmarks (bookmarks.BookmarksFragment): the bookmark table, fetched from the server, played through the release player. */
private fun ViewModelComponent.bookmarksViewModel(): BookmarksViewModel {
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    val bookmarks = bookmarkDataSource(appComponent.retrofitFactoryProvider.get())
    // The same play use case goes to the view model directly and is also wrapped by the stream use
    // case, so playing and streaming go through one instance.
    val play = PlayBookmarkUseCase(appComponent.playbackControllerProvider.get())
    return BookmarksViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        bookmarkSource(),
        FetchBookmarksUseCase(bookmarks, sessions),
        play,
        StreamUseCase(bookmarks, play),
        DeleteBookmarkUseCase(bookmarks, sessions),
        UpdateStreamOnlyOnWifiSettingUseCase(appComponent.sessionStoreProvider.get()),
        savedStateHandle,
    )
}
