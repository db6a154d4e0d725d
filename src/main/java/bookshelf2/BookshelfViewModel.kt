package bookshelf2

import app.bookshelves.BookshelfContent
import app.bookshelves.BookshelfCreator
import app.bookshelves.BookshelfLoader
import app.bookshelves.BookshelfReleases
import app.bookshelves.BookshelfRenamer
import app.bookshelves.BookshelfSession
import app.browse.FilterType
import app.catalog.SortType
import app.dispatch.ReleaseExternalIdRepository
import app.event.ActorEventChannel
import app.function.ScreenNavigator
import app.future.FutureResourceLoader
import app.livedata.anyOf
import app.action.EventTracker
import app.base.BaseViewModel2
import app.viewmodel.withMainContext
import app.screen.DestinationFactory
import app.screen.releaseDestination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * A view model which owns the [BookshelfFragment] and gives it access to the
 * bookshelf and its releases.
 */
class BookshelfViewModel(
  /** The [EventTracker] instance for tracking of events. */
  eventTracker: EventTracker,

  /** The instance for managing global navigation. */
  val router: ScreenNavigator,

  /** The [SavedStateHandle] which stores the bookshelf ID, sort type, filter type and edit state. */
  val storage: SavedStateHandle,

  /** The [FutureResourceLoader] which groups and filters the bookshelf's releases. */
  val downloadRepository: FutureResourceLoader,

  /** The [BookshelfCreator] instance. */
  val bookshelfCreator: BookshelfCreator,

  /** The [BookshelfLoader] instance. */
  val bookshelfRepository: BookshelfLoader,

  /** The [BookshelfRenamer] which allows for renaming created bookshelves. */
  val bookshelfRenamer: BookshelfRenamer,

  /** The [BookshelfSession] which is cleaned up when leaving the screen. */
  val bookshelfSession: BookshelfSession,

  /** The [BookshelfReleases] instance which loads the releases of the bookshelf. */
  val bookshelfReleases: BookshelfReleases,

  /** The [ReleaseExternalIdRepository] to use to delete the bookshelf. */
  val bookshelfDeleter: ReleaseExternalIdRepository
) : BaseViewModel2(eventTracker) {
  /** The [bookshelfId] for the bookshelf. */
  val bookshelfId: String = requireArgument(storage, "bookshelf_id")

  /** Flag which is combined into [isLoading]. */
  val isEditing = MutableLiveData<Boolean>()

  /** Whether a rename or delete of the bookshelf is in progress. */
  val isWorking = MutableLiveData<Boolean>()

  /** The combined state of [isEditing] and [isWorking]. */
  val isLoading: LiveData<Boolean> = anyOf(isEditing, isWorking)

  val exitEvent = ActorEventChannel<Unit>()

  val deleteEvent = ActorEventChannel<Unit>()

  /** The filter types posted while grouping the bookshelf's releases. */
  val releases = MutableLiveData<List<FilterType>>()

  /** The [getLiveData] instance for tracking the sort type. */
  private val sortTypeFlow: Flow<SortType?> = storage.getLiveData<SortType?>("sort_type", SortType.NONE).asFlow()

  /** The current [updatedName] value of the bookshelf as a [StateFlow][MutableStateFlow] instance. */
  val updatedName = MutableStateFlow<String?>(storage["updated_name"])

  /** The [getLiveData] instance for tracking the filter type. */
  private val filterTypeFlow: Flow<FilterType?> =
    storage.getLiveData<FilterType?>("filter_type", FilterType.NONE).asFlow().distinctUntilChanged()

  /** The [Flow] of [BookshelfContent]s from the current bookshelf ID and updated name. */
  @OptIn(ExperimentalCoroutinesApi::class)
  private val sortedReleases: Flow<BookshelfContent> = sortTypeFlow.flatMapLatest { sortType ->
    combine(bookshelfReleases(bookshelfId, sortType!!).filterNotNull(), updatedName) { releaseBundle, name ->
      // Use the updated name if it exists, otherwise keep the original.
      if (name != null) {
        // Only the name inside info is replaced and the releases pass through as they are. For
        // example, an updated name "Sci-Fi" shows as "Sci-Fi" even while the stored info still has
        // the old name.
        BookshelfContent(releaseBundle.info.copy(name = name), releaseBundle.releases)
      } else {
        // With no updated name, the loaded bundle is emitted as is, so distinctUntilChanged can
        // drop repeats.
        releaseBundle
      }
    }
  }.distinctUntilChanged()

  /** The [LiveData] instance for tracking the bookshelf. */
  val bookshelf: LiveData<ReleaseGroupBundle> = combine(sortedReleases, filterTypeFlow) { releaseBundle, filterType ->
    val releaseList = downloadRepository.loadGrouped(
      releaseBundle.releases,
      filterType!!,
      { withMainContext { storage["filter_type"] = FilterType.NONE } },
      { filters -> @Suppress("UNCHECKED_CAST") releases.postValue(filters as List<FilterType>) }
    )

    // Return the new [ReleaseGroupBundle] instance.
    ReleaseGroupBundle(releaseBundle.info.name, releaseList)
  }.distinctUntilChanged().asLiveData(Dispatchers.IO)

  /**
   * StartupCoroutine always starts. ViewModeCoroutine starts only when "in_edit_mode" is missing
   * or false in the saved state, so a view model recreated during editing skips it.
   */
  init {
    // Work that always starts with the screen.
    viewModelScope.launch(Dispatchers.IO) {
      // Both coroutines run on IO inside viewModelScope and are cancelled when the view model is
      // cleared.
      prepareEditState()
    }

    // Work that only starts outside of the edit mode.
    if (!(storage.get<Boolean>("in_edit_mode") ?: false)) {
      viewModelScope.launch(Dispatchers.IO) {
        fetchBookshelf()
      }
    }
  }

  /** Exit the fragment and clean up the bookshelf session in the background. */
  fun exit() {
    // Navigation happens right away, and the session cleanup below does not hold it back. This is
    // also reached from DeleteBookshelfCoroutine after a delete.
    router.closeSubNav()

    // Clean up with its own job, so the work isn't tied to the view model's job.
    viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
      // Because the launch gets a SupervisorJob as its parent, clearing the view model after
      // closeSubNav does not cancel clearing the active bookshelf ID.
      bookshelfSession.clearActiveBookshelfId()
    }
  }

  /** Keeps the chosen sort order; the releases reload from it. */
  fun switchSortOrder(sortType: SortType) {
    storage["sort_type"] = sortType
  }

  fun navigateToReleaseDetails(releaseId: String) {
    router.navigate(DestinationFactory.releaseDestination(releaseId))
  }

  /** Removes one release from the bookshelf in the background. */
  fun removeFromBookshelf(releaseId: String) {
    viewModelScope.launch(Dispatchers.IO) { removeReleaseFromBookshelf(releaseId) }
  }
}
