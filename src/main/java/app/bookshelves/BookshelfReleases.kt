package app.bookshelves

import app.catalog.LibraryFilter
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SortType
import app.library.BookFilterUseCase
import app.releasegroup.ReleaseGroupLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** What a bookshelf shows about itself. */
data class BookshelfInfo(val id: String, val name: String)

/** A bookshelf with its releases in the chosen order. */
data class BookshelfContent(val info: BookshelfInfo, val releases: List<ReleaseBundle>)

/**
 * The stored bookshelf [bookshelfId] with its releases sorted by the given type; null while the
 * bookshelf is not in the database.
 */
class BookshelfReleases(
    private val local: ReleaseGroupLocalDataSource,
    private val releases: BookFilterUseCase,
) {
    operator fun invoke(bookshelfId: String, sortType: SortType): Flow<BookshelfContent?> =
        combine(
            local.releaseGroupDao.observeFolderState(bookshelfId),
            releases.observe(
                ReleaseSelectionCriteria(
                    releaseContext = LibraryFilter.ReleaseGroupFilter(bookshelfId),
                    sortType = sortType,
                    includeMediaInfo = true,
                    includeDownloadStatus = true,
                ),
            ),
        ) { group, bundles ->
            group?.let { BookshelfContent(BookshelfInfo(it.releaseGroupId, it.name), bundles) }
        }
}
