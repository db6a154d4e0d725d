package app.di

import app.function.ThreeArgAction
import app.function.ThreeArgLambda
import app.navigation.container.NavContainerStateDispatcher
import app.navigation2.HomeCiceroneHolder
import app.navigation2.NavigatorRegistry
import app.navigation2.SessionNavigationHolder
import app.provider.DoubleCheck
import app.selection.DeepLinkRepository
import app.sessionstore.SessionStore
import dagger.internal.Provider
import deeplink.DeepLinkSource
import deeplink.DeepLinkStore

/**
 * The app-scoped objects of navigation and of the session's user: the Cicerones of the Home tabs
 * and of their containers, the Home containers' state, and the signed-in user's id source.
 */
class NavigationComponent(internal val appComponent: ApplicationComponent) {

    /** The providers that name the Home screens (HomeNavigationProviders.kt), made on first use. */
    internal var homeNavigation: Any? = null

    /** The home router's Cicerone: switches between the Home tabs' containers. */
    val homeCiceroneHolderProvider: Provider<HomeCiceroneHolder> = DoubleCheck.provider(
            Provider<HomeCiceroneHolder> { HomeCiceroneHolder(ThreeArgLambda()) })

    /** One Cicerone per Home tab container, all driven by the containers' router. */
    val navigatorRegistryProvider: Provider<NavigatorRegistry> = DoubleCheck.provider(
            Provider<NavigatorRegistry> { NavigatorRegistry(ThreeArgAction()) })

    val navContainerStateDispatcherProvider: Provider<NavContainerStateDispatcher> = DoubleCheck.provider(
            Provider<NavContainerStateDispatcher> { NavContainerStateDispatcher() })

    /** The app's one pending deep link: RootViewModel sets it, Home opens and clears it. */
    val deepLinkRepositoryProvider: Provider<DeepLinkRepository> = DoubleCheck.provider(
            Provider<DeepLinkRepository> { DeepLinkRepository(DeepLinkSource(DeepLinkStore())) })

    /** The signed-in user's id, from the stored credential, for the per-user queries. */
    val sessionNavigationHolderProvider: Provider<SessionNavigationHolder> = DoubleCheck.provider(
            Provider<SessionNavigationHolder> {
                SessionNavigationHolder(SessionStore(appComponent.retrofitFactoryProvider.get().sessionStore))
            })
}
