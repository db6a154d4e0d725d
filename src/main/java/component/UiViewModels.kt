package component

import androidx.lifecycle.ViewModel
import app.navigation2.CiceroneBinding
import app.navigation2.SessionNavigationHolder
import app.search.SearchViewModel
import app.search.usecase.EventSubmitter
import app.search.usecase.SessionSubmitter
import app.settings.ResourceFlags
import app.sessionstore.SessionStore
import app.user.profile.ProfileFlowFactory
import app.userprofile.UserAvatarRepository
import app.userprofile.UserTrackingRepository
import search.SearchQueryWriter
import search.SearchRepository

/**
 * Creates the catalogue's view models (search, browse, lists, actor and series pages) from the
 * application component's objects; null for any other class.
 */
fun ViewModelComponent.createUiViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "app.search.SearchViewModel" -> searchViewModel()
    else -> null
}

private fun ViewModelComponent.sessions(): SessionNavigationHolder =
    SessionNavigationHolder(SessionStore(appComponent.retrofitFactoryProvider.get().sessionStore))

private fun ViewModelComponent.searchViewModel(): SearchViewModel {
    val tracker = appComponent.eventTrackerProvider.get()
    val sessions = sessions()
    val writer = SearchQueryWriter(
        SearchRepository(appComponent.retrofitFactoryProvider.get().apiService),
        appComponent.databaseProvider.get().getSearchQueryDao(),
    )
    return SearchViewModel(
        tracker,
        appComponent.screenNavigatorProvider.get(),
        ResourceFlags(appComponent.application),
        CiceroneBinding(writer, sessions),
        SessionSubmitter(writer, sessions),
        EventSubmitter(writer, tracker, sessions),
        ProfileFlowFactory(sessions, appComponent.userAvatarRepositoryProvider.get(), appComponent.userTrackingRepositoryProvider.get()),
    )
}
