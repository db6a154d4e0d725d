package viewmodel

import app.action.EventTracker
import app.base.BaseViewModel2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A screen's view model with one state flow and a flow of one-time events, as
 * [presentation.fragment.BaseStateFragment] collects them.
 */
abstract class BaseViewModel<STATE, EVENT>(eventTracker: EventTracker) : BaseViewModel2(eventTracker) {
    abstract val uiState: MutableStateFlow<STATE>

    abstract val events: MutableSharedFlow<EVENT>

    fun states(): Flow<STATE> = uiState

    fun events(): Flow<EVENT> = events
}
