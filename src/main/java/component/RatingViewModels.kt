package component

import androidx.lifecycle.ViewModel
import app.di.screenNavigatorProvider
import app.handles.RatingsCache
import app.playback4.ReleaseAlternatesLoader
import app.playback4.ReleaseFeaturesLoader
import app.playback4.SuspendingQuery
import app.playback4.ValueHolder
import app.rating.RatingViewModel
import app.rating2.RatingListViewModel
import app.release.usecase.FetchReleaseByIdUseCase
import app.releasegroup.ReleaseGroupLocalDataSource
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import app.sync.UserActionsRemoteDataSource
import rating.local.BasicWorkoutDataSource
import rating.local.RatingLocalDataSource
import rating.local.RatingRepository

/** Creates the rating screens' view models (write or edit a review, read the reviews); null for any other class. */
fun ViewModelComponent.createRatingViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "app.rating.RatingViewModel" -> {
        val ratings = ratingRepository()
        val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
        val releases = appComponent.releaseRepositoryProvider.get()
        val tracker = appComponent.eventTrackerProvider.get()
        RatingViewModel(tracker, appComponent.screenNavigatorProvider.get(), ReleaseAlternatesLoader(ratings, releases, tracker, sessions),
            releases, ReleaseFeaturesLoader(ratings, releases, tracker, sessions), FetchReleaseByIdUseCase(sessions, releases), savedStateHandle)
    }
    "app.rating2.RatingListViewModel" -> {
        // Both holders give the provider of the rating pages the same repository (its cache and its calls).
        val ratings = ratingRepository()
        RatingListViewModel(appComponent.eventTrackerProvider.get(), appComponent.screenNavigatorProvider.get(),
            SuspendingQuery(ratings, appComponent.navigationComponent.sessionNavigationHolderProvider.get()),
            ValueHolder(ratings), ValueHolder(ratings), savedStateHandle)
    }
    else -> null
}

/** The user's ratings: stored first, then sent on top of the user's change id (queued when that fails). */
fun ViewModelComponent.ratingRepository(): RatingRepository {
    val retrofit = appComponent.retrofitFactoryProvider.get()
    val database = appComponent.databaseProvider.get()
    val changeIds = ChangeIdRepository(database)
    return RatingRepository(
        RatingLocalDataSource(database),
        BasicWorkoutDataSource(retrofit.apiService, retrofit.apiCaller),
        ReleaseGroupLocalDataSource(database, appComponent.releaseRepositoryProvider.get().dataStore),
        BaseChangeIdFetcher(UserActionsRemoteDataSource(retrofit.apiService), changeIds),
        changeIds,
        RatingsCache(),
    )
}
