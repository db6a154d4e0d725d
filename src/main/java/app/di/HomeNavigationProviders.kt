package app.di

import app.function.ScreenNavigator
import app.navigation2.CiceroneHolder
import app.provider.DoubleCheck
import dagger.internal.Provider

/**
 * The app-scoped navigation objects that name the Home screens: the one ScreenNavigator (home
 * router + the containers' router) that view models and the activity share, and its Cicerone.
 */
class HomeNavigationProviders(navigation: NavigationComponent) {

    val screenNavigatorProvider: Provider<ScreenNavigator> = DoubleCheck.provider(
            Provider<ScreenNavigator> {
                ScreenNavigator(navigation.homeCiceroneHolderProvider.get().router,
                        navigation.navigatorRegistryProvider.get().router, navigation.appComponent.application)
            })

    val ciceroneHolderProvider: Provider<CiceroneHolder> = DoubleCheck.provider(
            Provider<CiceroneHolder> { CiceroneHolder(screenNavigatorProvider.get()) })
}

private val NavigationComponent.home: HomeNavigationProviders
    get() = synchronized(this) {
        homeNavigation as HomeNavigationProviders? ?: HomeNavigationProviders(this).also { homeNavigation = it }
    }

val NavigationComponent.screenNavigatorProvider: Provider<ScreenNavigator> get() = home.screenNavigatorProvider

val NavigationComponent.ciceroneHolderProvider: Provider<CiceroneHolder> get() = home.ciceroneHolderProvider

val ApplicationComponent.screenNavigatorProvider: Provider<ScreenNavigator> get() = navigationComponent.screenNavigatorProvider
