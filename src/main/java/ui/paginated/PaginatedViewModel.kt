/*
 * Base view model for paged screens: loadPage flags page loading and asks the data provider for a
 * page, and clearing runs the request key's remove action.
 */
package ui.paginated

import app.action.EventTracker
import app.function.ScreenNavigator
import app.handles.HandleKey
import injection.PaginatedDataProvider
import java.util.UUID
import app.base.BaseViewModel2

abstract class PaginatedViewModel<T>(
  eventTracker: EventTracker,
  val router: ScreenNavigator
): BaseViewModel2(eventTracker) {

  abstract val pageState: PaginatedDataProvider<T>

  protected val requestId = HandleKey(UUID.randomUUID().toString())

  fun loadPage(page: Int) {
    val state = pageState
    // postValue allows calls off the main thread.
    state.pageLoading.postValue(true)
    state.fetchPage(page)
  }

  final override fun onCleared() {
    requestId.removeAction?.invoke()
    super.onCleared()
  }
}
