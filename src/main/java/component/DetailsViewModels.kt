package component

import androidx.lifecycle.ViewModel
import app.config.SettingsStore
import app.release.usecase.PlaybackSubmitter
import balance.BalanceRepository
import purchase.ReleasePurchaseViewModel
import release.details.ReleaseDetailsContainerViewModel

/** Creates the release details and rating screens' view models (issue 8); null for any other class. */
fun ViewModelComponent.createDetailsViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "release.details.ReleaseDetailsContainerViewModel" -> ReleaseDetailsContainerViewModel(
        appComponent.eventTrackerProvider.get(), appComponent.releaseRepositoryProvider.get(), savedStateHandle)
    "purchase.ReleasePurchaseViewModel" -> ReleasePurchaseViewModel(
        appComponent.eventTrackerProvider.get(), purchaseSubmitter(), savedStateHandle)
    else -> createRatingViewModel(modelClass)
}

/** Buys a release and then refreshes the user's balances (into a store of this view model's own). */
private fun ViewModelComponent.purchaseSubmitter(): PlaybackSubmitter {
    val retrofit = appComponent.retrofitFactoryProvider.get()
    return PlaybackSubmitter(
        appComponent.releaseRepositoryProvider.get(),
        BalanceRepository(retrofit.apiService, retrofit.apiCaller, SettingsStore()),
        appComponent.eventTrackerProvider.get(),
        appComponent.navigationComponent.sessionNavigationHolderProvider.get(),
    )
}
