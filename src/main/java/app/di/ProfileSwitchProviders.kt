/*
 * Keeps one ProfileSwitchProviders per application component and exposes its switch handler
 * through an extension property. The handler is built on the first get of its DoubleCheck-wrapped
 * provider. Building it needs the account component and a dozen app-scoped providers.
 */
package app.di

import app.cache.AssetCache
import app.provider.DoubleCheck
import app.settings.presentation.UserProfileSwitchHandler
import app.user.profile.SwitchUserProfileUseCase
import dagger.internal.Provider
import java.util.WeakHashMap
import sync.releases.ReleasesSyncScheduler

/**
 * The app's one profile switcher: the profile picker switches through it, and Home shows its
 * loading state while a switch runs.
 */
class ProfileSwitchProviders(app: ApplicationComponent) {

    val userProfileSwitchHandlerProvider: Provider<UserProfileSwitchHandler> = DoubleCheck.provider(
            Provider<UserProfileSwitchHandler> {
                val account = app.accountComponent
                val profiles = account.profileRepositoryHolder
                // The same profile repository holder fills two of the use case's parameters and is
                // handed to the handler below, so the switch and the handler work on one instance.
                val switchUseCase = SwitchUserProfileUseCase(profiles, AssetCache(app.application), app.eventTrackerProvider.get(),
                        app.downloadControllerProvider.get(), app.userAvatarRepositoryProvider.get(), profiles, account.userProfileSettingsRepository,
                        app.playbackControllerProvider.get(), app.sleepModeControllerProvider.get(), app.globalRuntimeStoreProvider.get(),
                        ReleasesSyncScheduler(app.application), app.readerSyncManagerProvider.get())
                UserProfileSwitchHandler(profiles, switchUseCase)
            })
}

/**
 * The keys are weak, so an entry can go once its component is no longer strongly reachable.
 * WeakHashMap is not synchronized, hence the lock below.
 */
private val profileSwitchProviders = WeakHashMap<ApplicationComponent, ProfileSwitchProviders>()

val ApplicationComponent.userProfileSwitchHandlerProvider: Provider<UserProfileSwitchHandler>
    get() = synchronized(profileSwitchProviders) {
        // getOrPut under the lock means concurrent first calls for one component still create a
        // single ProfileSwitchProviders, so every caller shares its provider.
        profileSwitchProviders.getOrPut(this) { ProfileSwitchProviders(this) }
    }.userProfileSwitchHandlerProvider
