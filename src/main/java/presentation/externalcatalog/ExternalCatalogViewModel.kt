/*
 * Keeps ExternalCatalogUiState in step with three sources: a loading flag, a linking status and a
 * release list observed through catalogLinker. The init block launches three IO coroutines in
 * viewModelScope, and each one copies a single flow into its own uiState field with update, so the
 * three fields change independently. The release query is rebuilt from the sort type kept in
 * SavedStateHandle, and opening a release's details goes through router.
 */
package presentation.externalcatalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.catalog.LibraryFilter
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SortType
import app.function.ScreenNavigator
import app.release.usecase.ReleaseMapCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.library.BookFilterUseCase
import viewmodel.BaseViewModel
import app.action.ActionQueue
import app.screen.DestinationFactory
import app.screen.releaseDestination
import errors.ViewError

class ExternalCatalogViewModel(
  eventTracker: EventTracker,
  val router: ScreenNavigator,
  val catalogLinker: BookFilterUseCase,
  val releaseRepository: ReleaseMapCache,
  val savedState: SavedStateHandle,
) : BaseViewModel<ExternalCatalogUiState, ViewError>(eventTracker) {

  override val events = MutableSharedFlow<ViewError>()

  /**
   * Read under the key "sort_type" and defaulting to SortType.NONE, so a saved choice survives
   * process recreation.
   */
  val sortTypeFlow = savedState.getStateFlow("sort_type", SortType.NONE)

  /**
   * Null until a status is set; it is copied as-is into externalCatalogLinkingStatus.
   */
  val linkingStatus = MutableStateFlow<Boolean?>(null)

  val loadingState = MutableStateFlow(false)

  override val uiState = MutableStateFlow(ExternalCatalogUiState())

  val disposables = ActionQueue()

  init {
    viewModelScope.launch(Dispatchers.IO) {
      loadingState.collect { isLoading ->
        uiState.update { it.copy(loading = isLoading) }
      }
    }
    viewModelScope.launch(Dispatchers.IO) {
      linkingStatus.collect { linkingStatus ->
        uiState.update { it.copy(externalCatalogLinkingStatus = linkingStatus) }
      }
    }
    viewModelScope.launch(Dispatchers.IO) {
      // When the sort type changes, flatMapLatest drops the previous observe subscription, and
      // distinctUntilChanged skips identical repeat lists.
      sortTypeFlow
        .flatMapLatest { sortType ->
          catalogLinker.observe(
            ReleaseSelectionCriteria(releaseContext = LibraryFilter.PurchasedFilter(externalCatalog = false), sortType = sortType)
          )
        }
        .distinctUntilChanged()
        .collect { releases ->
          uiState.update { it.copy(releases = releases) }
        }
    }
  }

  fun navigateToReleaseDetails(releaseId: String) {
    router.navigateTo(DestinationFactory.releaseDestination(releaseId))
  }
}
