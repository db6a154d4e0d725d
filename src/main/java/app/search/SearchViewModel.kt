/*
 * Drives the search screen: state starts at Idle as LiveData, raw input goes into queryInput, and
 * each value that stays unchanged for 500 ms starts a search after the previous one is cancelled.
 * Suggestions are the stored queries reloaded for each new user id, and results map the profile
 * flow to view data. saveQuery stores queries of two or more characters on the IO dispatcher.
 */
package app.search

import errors.ViewError
import app.base.BaseViewModel2
import app.navigation2.SessionNavigationHolder
import search.SearchQueryWriter
import app.user.profile.ProfileFlowFactory
import app.presentation.mapping.ViewDataMappers
import app.action.EventTracker
import app.function.ScreenNavigator
import app.settings.ResourceFlags
import app.navigation2.CiceroneBinding
import app.search.usecase.SessionSubmitter
import app.search.usecase.EventSubmitter
import app.profile.ui.ProfileViewData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData

class SearchViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    internal val featureRouter: ResourceFlags,
    navigationServices: CiceroneBinding,
    private val queryStore: SessionSubmitter,
    internal val recentSearches: EventSubmitter,
    profileFlowFactory: ProfileFlowFactory
) : BaseViewModel2(eventTracker) {

    /**
     * Search launched for the latest debounced query; it is cancelled before the next one is
     * launched.
     */
    private var activeSearchJob: Job? = null

    val state: MutableLiveData<SearchState<ViewError>> = MutableLiveData(SearchState.IdleState)

    val queryInput: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * debounce passes a value only after 500 ms without a newer one, so typing a, ab, abc within
     * that window searches only abc; the initial null is emitted too.
     */
    private val debouncedQuery = queryInput
        .asStateFlow()
        .debounce(500L)

    /**
     * flatMapLatest drops the query load for the previous user id as soon as a new id arrives, and
     * distinctUntilChanged skips identical lists.
     */
    val suggestions: LiveData<List<String>> = (navigationServices.sessionHolder as SessionNavigationHolder).createNavigationState()
        .flatMapLatest { userId -> (navigationServices.ciceroneHolder as SearchQueryWriter).loadQueriesWithUserId(userId) }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    val results: LiveData<ProfileViewData?> = profileFlowFactory
        .createProfileFlow()
        .distinctUntilChanged()
        .map { userProfile ->
            userProfile?.let { ViewDataMappers.releaseItemMapper(it, null) as ProfileViewData }
        }
        .asLiveData(Dispatchers.IO)

    init {
        // The collector lives as long as viewModelScope and stops when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            debouncedQuery.collect { query ->
                activeSearchJob?.cancel()
                activeSearchJob = viewModelScope.launch(Dispatchers.IO) {
                    searchQueryChanged(query)
                }
            }
        }
    }

    fun saveQuery(query: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Empty and one-character queries are not stored: "a" is dropped, "ab" is submitted.
            if (query.length >= 2) {
                queryStore.submit(query)
            }
        }
    }

}
