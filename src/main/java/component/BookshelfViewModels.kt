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
import bookshelf2.BookshelfViewModel

/** Creates the bookshelf screen's view model (a user's bookshelf from My Books); null for any other class. */
fun ViewModelComponent.createBookshelfViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "bookshelf2.BookshelfViewModel" -> bookshelfViewModel()
    else -> null
}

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
