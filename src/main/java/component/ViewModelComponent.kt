/*
 * Holds what every builder here needs: the application component, the activity module, and the
 * SavedStateHandle of the view model being built. create checks a few class names inline, then
 * asks the feature factories in a fixed order and returns the first non-null result.
 */
package component

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di.ApplicationComponent
import app.di.ComponentBuilder

/**
 * Creates the app's view models from the application component's objects; one component per view
 * model. A view model it does not know gives null (the default factory then tries).
 */
class ViewModelComponent(
    val appComponent: ApplicationComponent,
    val activityModule: ComponentBuilder,
    val savedStateHandle: SavedStateHandle,
) {
    /**
     * Matching uses the fully qualified class name, so moving or renaming a class without updating
     * its string makes create fall through. The elvis chain stops at the first factory that knows
     * a name, so an earlier factory wins over a later one. If no factory matches, the result is
     * null.
     */
    fun create(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
        "profileedit.AddProfileViewModel" -> profileedit.AddProfileViewModel(
            appComponent.eventTrackerProvider.get(), appComponent.accountComponent.profileRepositoryHolder,
            app.user.profile.ProfileSyncer(appComponent.userAvatarRepositoryProvider.get(), appComponent.accountComponent.profileRepositoryHolder,
                appComponent.accountComponent.userProfileSettingsRepository, appComponent.eventTrackerProvider.get()))
        "player.PlayerViewModel" -> player.PlayerViewModel(appComponent.eventTrackerProvider.get(),
            appComponent.playerRepositoryProvider.get(), app.playback2.SetPlaybackSpeedUseCase(
                appComponent.playerRepositoryProvider.get(), appComponent.navigationComponent.sessionNavigationHolderProvider.get(),
                appComponent.eventTrackerProvider.get()))
        "player.toc.ReleaseTocViewModel" -> createReleaseTocViewModel()
        "app.ui.hilt.SleepTimerViewModel" -> createSleepTimerViewModel()
        "no.rensavo.presentation.player.PlayerViewModel" -> createFullScreenPlayerViewModel()
        else -> createDetailsViewModel(modelClass) ?: createStartViewModel(modelClass) ?: createMyBooksViewModel(modelClass)
            ?: createBookshelfViewModel(modelClass) ?: createReaderViewModel(modelClass) ?: createUiViewModel(modelClass)
            ?: createAccountViewModel(modelClass) ?: createFinishViewModel(modelClass)
    }
}
