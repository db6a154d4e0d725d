/*
 * Backs the reader's contents screen by exposing a release's table of contents entries and
 * bookmarks as LiveData collected on the IO dispatcher, plus loading and error flags. The release
 * id comes from the saved state under "release_id" and keys every source. On creation two IO
 * coroutines start. One fetches bookmarks and drives loadingState. The other watches table of
 * contents errors, posts to errorState and calls handleError. Both read this model's public
 * fields.
 */
package app.reader.toc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.catalog.TocHolder
import app.livedata.anyOf
import app.content.NavigationEntry
import app.reader.state.ReaderStateHolder
import app.reader3.ReaderStateFlows
import bookmark.BookmarkRepository
import bookmark.BookmarkSource
import bookmark.DeleteBookmarkUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import reader.usecase.TocItemsUseCase

class ReaderContentViewModel(eventTracker: EventTracker, bookmarkSource: BookmarkSource, bookmarkRepository: BookmarkRepository, bookmarkDeleter: DeleteBookmarkUseCase, tocRepository: ReaderStateHolder, wrapper: ReaderStateHolder, savedState: SavedStateHandle) : BaseViewModel2(eventTracker = eventTracker) {

    /**
     * Both flags start true, so the screen reads as busy or failed until the bookmark fetch and
     * the first table of contents emission reset them.
     */
    val loadingState = MutableLiveData<Boolean>(true)
    val errorState = MutableLiveData<Boolean>(true)
    val tocRepository = tocRepository
    val releaseId: String = requireArgument(savedState = savedState, key = "release_id")
    val combinedLoading = anyOf(errorState, loadingState)
    val bookmarkRepository = bookmarkRepository
    val bookmarkDeleter = bookmarkDeleter
    /**
     * Each TocHolder becomes its entry list; a null holder yields null and sets errorState true,
     * any other sets it false. The cast throws ClassCastException at construction if the wrapper's
     * value is not a ReaderStateFlows.
     */
    val tocItems = TocItemsFlow(
        source = TocItemsUseCase(
            publicationState = (wrapper.value as ReaderStateFlows).loadingState,
            releaseId = releaseId
        )
    )
        .onEach(action = { tocHolder -> errorState.postValue(if (tocHolder == null) true else false) })
        .asLiveData(context = Dispatchers.IO)
    /**
     * distinctUntilChanged drops an emission equal to the previous one, so observers are not
     * notified twice with the same list.
     */
    val bookmarks = bookmarkSource.bookmarkFlows
        .bookmarks(
            source = bookmarkSource.browseFlowSource.get(),
            releaseId = releaseId
        )
        .distinctUntilChanged()
        .asLiveData(context = Dispatchers.IO)

    /**
     * Declared after every property, so the coroutines started here see releaseId, the
     * repositories and both flags already initialised.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            FetchBookmarksCoroutine(viewModel = this@ReaderContentViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            ObserveTocErrorsCoroutine(viewModel = this@ReaderContentViewModel).run()
        }
    }

    // Emits the entries of each table of contents, or null while none is available
    private class TocItemsFlow(source: TocItemsUseCase) : Flow<List<NavigationEntry>?> {

        private val source = source

        override suspend fun collect(collector: FlowCollector<List<NavigationEntry>?>) {
            source.collect(
                collector = TocItemsCollector(delegate = collector)
            )
        }

        private class TocItemsCollector(delegate: FlowCollector<List<NavigationEntry>?>) : FlowCollector<TocHolder?> {

            private val delegate = delegate

            /**
             * Unwraps the holder, forwarding null when no holder is present.
             */
            override suspend fun emit(value: TocHolder?) {
                return delegate
                    .emit(value = value?.toc)
            }
        }
    }
}
